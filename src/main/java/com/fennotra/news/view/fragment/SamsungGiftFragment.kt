package com.fennotra.news.view.fragment

/** The first-use wizard's first step in the Samsung flavour, which this build is not (isSamsungFlavor). */
class SamsungGiftFragment : VoxyFragment()
