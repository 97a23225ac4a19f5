/*
 * Sealed root for picture hunt view commands; every subclass must share this package.
 */
package com.fennotra.news.view.activityLab.pictureHunt

import com.fennotra.news.view.base.ViewCommand

sealed class PictureHuntActivityViewCommand : ViewCommand
