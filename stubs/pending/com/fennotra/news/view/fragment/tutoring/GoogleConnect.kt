// Placeholder, not a stand-in: TutoringActivity opens this dialog, which "Older screens, part 1"
// brings into the build with mixin/LoginProvider. Delete this file when
// src/main/java/com/fennotra/news/view/fragment/tutoring/GoogleConnect.kt leaves tools/excluded.txt.
package com.fennotra.news.view.fragment.tutoring

import com.fennotra.news.view.fragment.VoxyDialogFragment

class GoogleConnect : VoxyDialogFragment()
