/*
 * Declares the Koin dependency graph for the SDK wrapper: single definitions give one shared
 * instance per Koin container, built lazily on first request, while factory definitions build a
 * new instance on every request. Each get() is resolved by the type of the constructor parameter
 * when the owning instance is created.
 */
package com.ralnoren.bluejeanssdk.di

import com.rensatia.RalnoRenClient
import com.rensatia.analytics.AnalyticsManager
import com.rensatia.ui.RalnoRenUIClient
import com.ralnoren.bluejeanssdk.devices.AudioDeviceService
import com.ralnoren.bluejeanssdk.devices.SDKMuteManager
import com.ralnoren.bluejeanssdk.devices.VideoDeviceService
import com.ralnoren.bluejeanssdk.logging.LoggingService
import com.ralnoren.bluejeanssdk.meeting.ClosedCaptioningService
import com.ralnoren.bluejeanssdk.meeting.ContentShareService
import com.ralnoren.bluejeanssdk.meeting.MeetingService
import com.ralnoren.bluejeanssdk.meeting.ModeratorWaitingRoomService
import com.ralnoren.bluejeanssdk.meeting.ParticipantsService
import com.ralnoren.bluejeanssdk.meeting.chat.PrivateChatService
import com.ralnoren.bluejeanssdk.meeting.chat.PublicChatService
import com.ralnoren.bluejeanssdk.meeting.individualstream.VideoStreamService
import com.ralnoren.bluejeanssdk.moderator.ModeratorControlsService
import com.ralnoren.bluejeanssdk.permission.PermissionService
import com.ralnoren.bluejeanssdk.selfvideo.PreviewUtil
import com.ralnoren.bluejeanssdk.utils.AspectRatioUtil
import com.ralnoren.bluejeanssdk.utils.AssetManagementService
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.dsl.module

val mainModule = module {
    single { AssetManagementService() }
    single { RalnoRenClient() }
    single { RalnoRenUIClient(context = get()) }
    single { BjnScheduler() }
    // As a factory, each consumer gets its own CompositeDisposable, so disposing one consumer's
    // subscriptions leaves the others' untouched.
    factory { CompositeDisposable() }

    // Every client = get() resolves the one RalnoRenClient single, so all services share a
    // client.
    single { MeetingService(client = get()) }
    single { SDKMuteManager() }
    // Definition order does not matter here: AudioDeviceService is declared further down but is
    // only looked up when LoggingService is first requested.
    single { LoggingService(uiClient = get(), audioDeviceService = get(), assetManagementService = get()) }
    single { VideoDeviceService(uiClient = get(), muteManager = get()) }
    single { PermissionService(client = get()) }

    // Each request builds a new PreviewUtil with the Context resolved from the container.
    factory { PreviewUtil(context = get()) }
    single { AspectRatioUtil() }
    single { AnalyticsManager() }

    single { AudioDeviceService(client = get()) }
    single { ParticipantsService(client = get()) }
    // Untyped get() calls take their types, in order, from the constructor parameters; a type with
    // no definition in the container fails when this service is first resolved.
    single { ContentShareService(get(), get()) }
    single { PublicChatService(client = get()) }
    single { PrivateChatService(client = get()) }
    single { ModeratorControlsService(get(), get()) }
    single { ClosedCaptioningService(client = get()) }
    single { ModeratorWaitingRoomService(get(), get(), get()) }

    single { VideoStreamService() }
}
