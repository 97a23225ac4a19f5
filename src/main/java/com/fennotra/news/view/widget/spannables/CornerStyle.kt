package com.fennotra.news.view.widget.spannables

/** Which corners of a [FrameSpan] frame are rounded. */
enum class CornerStyle { ALL, TOP_ONLY }
