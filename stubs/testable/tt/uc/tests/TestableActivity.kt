// Stand-in for tt.uc.tests.TestableActivity (an outside test-harness base, not served): a plain
// AppCompatActivity, which is all the older base activity uses of it.
package tt.uc.tests

import androidx.appcompat.app.AppCompatActivity

open class TestableActivity : AppCompatActivity()
