/*
 * Sealed ViewCommand type that MyClassesViewModel uses as its command parameter.
 */
package com.fennotra.news.view.classes.myClasses

import com.fennotra.news.view.base.ViewCommand

sealed class MyClassesViewCommand : ViewCommand
