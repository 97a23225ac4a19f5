/*
 * Resolves one instance per distinct definition found in getAllModules, using the Koin instance
 * that the app's onCreate started. Each resolution gets the caller parameters that definition
 * expects. A definition fails when resolving throws or returns an object that is not of its
 * primary type. All failures are collected, so one run reports every broken definition at once.
 * parametersFor keys on the primary type's simple name and builds arguments from fixed values,
 * from reflection, or from the lab fixtures below.
 */
package com.fennotra.news.di

import androidx.lifecycle.SavedStateHandle
import com.fennotra.news.datalayer.cancellationClass.CancellationData
import com.fennotra.news.view.activityLab.instructions.InstructionsData
import com.fennotra.news.datalayer.activityLab.model.writing.WritingCapabilities
import com.fennotra.news.view.activityLab.model.ActivityLabData
import com.fennotra.news.view.activityLab.model.ActivityLabRequestData
import com.fennotra.news.view.activityLab.model.ActivityLabResourceRequestData
import com.fennotra.news.view.activityLab.model.ActivityLabType
import com.fennotra.news.view.activityLab.model.CommonActivityLabData
import com.fennotra.news.view.activityLab.model.ResourceDialogData
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/**
 * After the Application has started (Robolectric runs AppController.onCreate, which starts Koin),
 * every definition of every module of the graph is resolved; each one that can't be built is
 * reported.
 */
@RunWith(RobolectricTestRunner::class)
class KoinGraphTest {
    /** AppController.onCreate starts Koin for each test's app. */
    @After
    fun tearDown() = stopKoin()


    @OptIn(KoinInternalApi::class)
    @Test
    fun everyDefinitionOfEveryModuleBuilds() {
        val modules = getAllModules()
        val koin = GlobalContext.get()

        val failures = mutableListOf<String>()
        // A definition bound to several types appears once per mapping, and distinct keeps it to a
        // single resolution.
        val definitions = modules.flatMap { it.mappings.values }.map { it.beanDefinition }.distinct()
        for (definition in definitions) {
            val type = definition.primaryType
            try {
                // Lookup uses both primary type and qualifier, so qualified definitions are
                // reached too. The parameters lambda runs inside the try, so a reflection error in
                // parametersFor is reported as that definition's failure.
                val instance = koin.get<Any>(type, definition.qualifier) { parametersFor(type.java.simpleName) }
                // Catches a definition whose factory returns an object of another type than the
                // one it is declared under.
                if (!type.isInstance(instance)) failures += "${type.simpleName}: got ${instance::class}"
            } catch (e: Throwable) {
                failures += "${type.simpleName}: ${e::class.simpleName} ${e.message}"
            }
        }
        assertTrue("definitions that can't be built:\n" + failures.joinToString("\n"), failures.isEmpty())
    }

    /** The parameters each definition takes from its caller, first, then a saved-state handle. */
    private fun parametersFor(simpleName: String) = when (simpleName) {
        "MyClassesListViewModel" -> parametersOf(enumValue("com.fennotra.news.view.classes.model.MyClassesMode"), SavedStateHandle())
        "MyClassDetailsViewModel", "ClassFocusRepository" -> parametersOf(newInstance("com.fennotra.news.view.classes.model.MyClassData"), SavedStateHandle())
        "ClassesRepository" -> parametersOf("upcoming", SavedStateHandle())
        "CancelClassViewModel" -> parametersOf(SavedStateHandle(mapOf("cancellation_data" to CancellationData(scheduledClassTime = "2021-03-04T10:00:00Z"))))
        "ActivityLabViewModel" -> parametersOf(labRequest, SavedStateHandle())
        "InstructionsViewModel" -> parametersOf(InstructionsData(labRequest, 2, "Grammar swipe"), SavedStateHandle())
        "MenuViewModel" -> parametersOf(ActivityLabResourceRequestData("r1", "1"), SavedStateHandle())
        "InfoMatchMainViewModel", "MeaningMatchMainViewModel", "PronunciationMainViewModel", "ReadingQuizMainViewModel",
        "SpellingMainViewModel" -> parametersOf(labData, SavedStateHandle())
        "WritingMainViewModel" -> parametersOf(ActivityLabData.WritingData(WritingCapabilities(), labData.commonData), SavedStateHandle())
        else -> parametersOf(SavedStateHandle())
    }

    /**
     * A GRAMMAR_SWIPE request shared by the activity-lab and instructions view models.
     */
    private val labRequest = ActivityLabRequestData("r1", "1", ActivityLabType.GRAMMAR_SWIPE)
    private val labData = ActivityLabData.GrammarSwipeData(listOf(), listOf(), CommonActivityLabData(
        "Lab", "r1", "s1", "en", "", "", ResourceDialogData(listOf(), "March 2021")))

    /**
     * Throws on a class with no enum constants; the throw is caught as the definition's failure.
     */
    private fun enumValue(name: String): Any = Class.forName(name).enumConstants!!.first()

    /**
     * Calls the no-argument constructor even when it is private, because getDeclaredConstructor
     * finds non-public constructors as well.
     */
    private fun newInstance(name: String): Any = Class.forName(name).getDeclaredConstructor().newInstance()
}
