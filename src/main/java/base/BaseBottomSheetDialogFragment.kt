package base

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Base of the app's bottom sheets (the filter sheet); the sheet picks its theme in onCreate. */
open class BaseBottomSheetDialogFragment : BottomSheetDialogFragment()
