/*
 * Shows a bottom sheet where the user picks a date filter for the conversation list: default,
 * today, a month, a year or a custom range. Each pick goes through updateFilterState, or through
 * the range activity's result callback, and changes the pending checkedItem, startDate and endDate
 * and the "select_filter_pos" preference. Nothing reaches HomeActivity until Apply or Reset calls
 * filterConversations. Cancel, or closing the sheet without applying, puts the preference back to
 * the position read when the sheet opened. onCreateView must run first, because the binding, the
 * adapter and the snapshots used by cancel are set there.
 */
package filter

import adapter.FilterCategoryAdapter
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager
import app.core.logEventWithPrefix
import base.BaseBottomSheetDialogFragment
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityContract
import bindings.FragmentBottomMainBinding as FilterSheetBinding
import datepicker.DatePickerDialog2
import datepicker.DatePickerMode
import prefs.AppPreference
import sms.app.messages.app.message.box.message.me.R
import sms.app.messages.app.message.box.message.me.presenter.home.activity.DateRangePickerDialogActivity
import sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneId
import java.util.Calendar
import java.util.Date

class FilterBottomSheet : BaseBottomSheetDialogFragment() {

    /**
     * Chip labels paired with filter codes; the order here makes each list position equal its
     * FILTER_* code.
     */
    private val filterCatList = ArrayList<Pair<String, Int>>()
    private lateinit var filterCategoryAdapter: FilterCategoryAdapter
    /**
     * Position stored in preferences when the sheet opened, written back on cancel or on an
     * unapplied dismiss.
     */
    private var lastSelectedItemPos: Int = 0
    //for cancel
    private lateinit var tempCheckedItem: Pair<Int, String>
    /**
     * Snapshots of the incoming dates, so cancel can undo picks made while the sheet was open.
     */
    private var tempStartDate: Date? = null
    private var tempEndDate: Date? = null

    var startDate: Date? = null
    var endDate: Date? = null
    var selectPos: Int = 0
    /**
     * Holds the tapped range chip's position until the range activity returns; it stays -1 before
     * any range request.
     */
    private var tempPos = -1
    private var dateDialog: DatePickerDialog2? = null

    lateinit var binding: FilterSheetBinding
    private lateinit var checkedItem: Pair<Int, String>
    /**
     * Set by apply and reset so that onDismiss keeps the newly saved position instead of restoring
     * the old one.
     */
    private var isFilterApplied = false
    private var mLastClickTime: Int = 0
    private val appPrefs: AppPreference by lazy { AppPreference(requireContext()) }

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bottom_main, container, false)


        // The caller must supply "checkedItem" as a serialized Pair; if the entry is missing, the
        // cast to a non-null Pair throws.
        checkedItem = requireArguments().getSerializable("checkedItem") as Pair<Int, String>
        startDate = requireArguments().getSerializable("startDate") as Date?
        endDate = requireArguments().getSerializable("endDate") as Date?
        val dd: Date? = endDate

        tempCheckedItem = checkedItem
        tempStartDate = startDate
        tempEndDate = dd

        // Read before any pick overwrites the preference, so it holds the position from the last
        // applied or reset filter.
        lastSelectedItemPos = prefs.getInt("select_filter_pos")

        //Filter Option List
        filterCatList.clear()
        // Added in code order 0 to 4, so an adapter position also works as a filter code in
        // applyFilter's when.
        filterCatList.add(Pair(resources.getString(R.string.default1), FILTER_DEFAULT))
        filterCatList.add(Pair(resources.getString(R.string.today), FILTER_BY_TODAY))
        filterCatList.add(Pair(resources.getString(R.string.month), FILTER_BY_MONTH))
        filterCatList.add(Pair(resources.getString(R.string.year), FILTER_BY_YEAR))
        filterCatList.add(Pair(resources.getString(R.string.date_range), FILTER_BY_DATE_RANGE))

        // Lays the chips out in wrapping rows instead of a fixed number per line.
        val flowLayoutManager = FlowLayoutManager().apply {
            isAutoMeasureEnabled = true
            removeItemPerLineLimit()
        }
        binding.recyclerView.setClipToPadding(true)
        flowLayoutManager.removeItemPerLineLimit()
        binding.recyclerView.setLayoutManager(flowLayoutManager)

        //Show text
        if (prefs.getString("selected_title")!!.isNotEmpty()) {
            binding.tvFilterSelectedDetails.visibility = View.VISIBLE
            binding.tvFilterReset.visibility = View.VISIBLE
            val text = prefs.getString("selected_title")
            binding.tvFilterSelectedDetails.setText(text)
        } else {
            binding.tvFilterReset.visibility = View.GONE
            binding.tvFilterSelectedDetails.visibility = View.INVISIBLE
        }

        filterCategoryAdapter = FilterCategoryAdapter(filterCatList, requireContext(),
            object : FilterCategoryAdapter.OnFilterCategoryItemClick {
                override fun onItemClick(
                    option: Int,
                    position: Int
                ) {
                    onCategorySelected(option, position)
                }
            })
        binding.recyclerView.setAdapter(filterCategoryAdapter)

        // The sheet must be hosted by HomeActivity, or this cast throws.
        val homeScreenActivity = requireActivity() as HomeActivity

        binding.btnCancel.setOnClickListener(View.OnClickListener { cancelFilter() })

        binding.tvFilterReset.setOnClickListener { resetFilter(homeScreenActivity) }
        binding.btnApply.setOnClickListener { applyFilter(homeScreenActivity) }

        return binding.root
    }

    /**
     * Restores the snapshots and the original position before closing; onDismiss then writes the
     * same position again, because the filter was not applied.
     */
    private fun cancelFilter() {
        startDate = tempStartDate
        endDate = tempEndDate
        checkedItem = tempCheckedItem
        selectPos = lastSelectedItemPos
        prefs.putInt(selectPos, "select_filter_pos")
        dismiss()
    }

    /**
     * Default and Today update state at once; Month and Year wait for the picker's callback; Range
     * waits for the activity result. Until then, the previous selection stays in place.
     */
    private fun onCategorySelected(option: Int, i: Int) {
        val calendar: Calendar = Calendar.getInstance()
        if (option == FILTER_DEFAULT) {
            binding.tvFilterReset.visibility = View.GONE
            updateFilterState("", null, null, i)
        } else {
            when (option) {
                FILTER_BY_TODAY -> {
                    binding.tvFilterReset.visibility = View.VISIBLE
                    // From API 26 the date is local midnight today; on older versions it is the
                    // current moment. Either value is used as both start and end.
                    val today: Date? =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                            Date.from(
                                LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant()
                            )
                    else Date()

                    val todayFormatted = SimpleDateFormat("dd/MM/yyyy").format(today)
                    updateFilterState(
                        "${requireContext().getString(R.string.only_date)}: $todayFormatted",
                        today,
                        today,
                        i
                    )
                }

                FILTER_BY_MONTH, FILTER_BY_YEAR -> {
                    val month = calendar[Calendar.MONTH]
                    val year = calendar[Calendar.YEAR]
                    val mode: DatePickerMode =
                        if (option == FILTER_BY_MONTH) DatePickerMode.MONTH_AND_YEAR else DatePickerMode.YEAR_ONLY
                    // The picker starts on the current month and year, and its callback passes
                    // along the tapped chip's position so onDateSet can record it.
                    dateDialog = DatePickerDialog2(
                        requireContext(),
                        { pickedYear, pickedMonth -> onDateSet(mode, i, pickedYear, pickedMonth) },
                        calendar[Calendar.YEAR], calendar[Calendar.MONTH]
                    ).apply {
                        setMode(mode)
                        setTitleFormat()
                        setSelectedMonth(month)
                        setSelectedYear(year)
                    }
                    dateDialog?.getDatePicker()?.show()

                }

                // The position is saved in tempPos because the result arrives later, in
                // resultLauncher.
                FILTER_BY_DATE_RANGE -> {
                    tempPos = i
                    val intent = Intent(requireActivity(), DateRangePickerDialogActivity::class.java)
                    resultLauncher.launch(intent)
                }

            }
        }
    }

    /**
     * Calendar months are zero-based, so month 0 is January; set() leaves milliseconds as they
     * were, so they are cleared to give an exact midnight.
     */
    private fun toDate(year: Int, month: Int, day: Int): Date {
        val calendar: Calendar = Calendar.getInstance()
        calendar.set(year, month, day, 0, 0, 0)
        calendar.clear(Calendar.MILLISECOND)
        return calendar.time
    }


    /**
     * Registered as a property initializer so it exists before the fragment is started. A result
     * other than RESULT_OK changes nothing.
     */
    private val resultLauncher = registerForActivityResult(
        StartActivityContract()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            binding.tvFilterReset.visibility = View.VISIBLE
            selectPos = tempPos // Update filterPosition here

            // These locals shadow the fields, hence "this." below; both extras must be present and
            // in "dd-MM-yyyy" form, or the "!!" or parse() throws.
            val startDate = result.data?.getStringExtra("startDate")
            val endDate = result.data?.getStringExtra("endDate")
            val dateRange = "$startDate to $endDate"
            binding.tvFilterSelectedDetails.visibility = View.VISIBLE
            val text = "${requireContext().getString(R.string.only_range)}: $dateRange"
            binding.tvFilterSelectedDetails.setText(text)
            // The label uses the raw returned strings, while the fields get parsed dates at
            // midnight.
            checkedItem = Pair(
                selectPos,
                "${requireContext().getString(R.string.only_range)}: $dateRange"
            )

            this.startDate = SimpleDateFormat("dd-MM-yyyy").parse(startDate!!)
            this.endDate = SimpleDateFormat("dd-MM-yyyy").parse(endDate!!)
            prefs.putInt(selectPos, "select_filter_pos")

            filterCategoryAdapter.notifyDataSetChanged()

        }
    }

    /**
     * Turns a picked month or year into a first-day-to-last-day range. For example, month index 1
     * gives the 1st to the 28th or 29th of February and a label starting "2/".
     */
    private fun onDateSet(
        datePickerMode: DatePickerMode,
        i: Int,
        year: Int,
        monthOfYear: Int
    ) {
        binding.tvFilterReset.visibility = View.VISIBLE
        val c: Calendar = Calendar.getInstance()
        // The day is set to 1 before the month so that getActualMaximum measures the picked month.
        // Left on a date such as the 31st, the lenient calendar would roll a short month over into
        // the next one.
        c.set(Calendar.DAY_OF_MONTH, 1)
        c.set(Calendar.MONTH, monthOfYear)
        c.set(Calendar.YEAR, year)

        val isMonthAndYear = datePickerMode == DatePickerMode.MONTH_AND_YEAR
        val startDate = if (isMonthAndYear) {
            // Return the start date of the selected month and year
            toDate(year, monthOfYear, 1)
        } else {
            // Return the start date of the selected year
            toDate(year, Calendar.JANUARY, 1)
        }

        val endDate = if (isMonthAndYear) {
            // Return the end date of the selected month and year
            val lastDay = c.getActualMaximum(Calendar.DAY_OF_MONTH)
            toDate(year, monthOfYear, lastDay)
        } else {
            // Return the end date of the selected year
            val lastMonth = Calendar.DECEMBER
            // In year mode the range always ends on December 31, which every year has.
            val lastDay = 31
            toDate(year, lastMonth, lastDay)
        }

        val date =
            if (isMonthAndYear) "${monthOfYear + 1}/$year" else year.toString()
        updateFilterState(
            "${if (isMonthAndYear) requireContext().getString(R.string.month) else requireContext().getString(R.string.year)}: $date",
            startDate,
            endDate,
            i
        )
    }

    /**
     * Shared state update for picks that need no further input. An empty label hides the text with
     * INVISIBLE, which keeps its space in the layout. The position is saved at once, so it is
     * undone on dismiss unless the filter is applied.
     */
    private fun updateFilterState(
        text: String, startDate: Date?, endDate: Date?,
        i: Int
    ) {
        selectPos = i
        checkedItem = Pair(i, text)
        this.startDate = startDate
        this.endDate = endDate
        binding.tvFilterSelectedDetails.setText(text)
        if (text.isNotEmpty()) {
            binding.tvFilterSelectedDetails.visibility = View.VISIBLE
        } else {
            binding.tvFilterSelectedDetails.visibility = View.INVISIBLE
        }
        prefs.putInt(selectPos, "select_filter_pos")
        filterCategoryAdapter.notifyDataSetChanged()
    }


    /**
     * Runs after every close, including cancel, apply and reset.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // When dismissing without applying, reset the saved selection position
        if (!isFilterApplied) {
            prefs.putInt(lastSelectedItemPos, "select_filter_pos")
        }
    }

    /**
     * Applies the default filter straight away, with null dates, position 0 and a cleared title,
     * and then closes the sheet.
     */
    private fun resetFilter(homeScreenActivity: HomeActivity) {
        checkedItem =
            Pair(0, getString(R.string.default1))
        startDate = null
        endDate = null
        binding.tvFilterSelectedDetails.setText("")
        binding.tvFilterSelectedDetails.visibility = View.INVISIBLE
        prefs.putString("selected_title", "")
        prefs.putInt(0, "select_filter_pos")
        isFilterApplied = true
        homeScreenActivity.filterConversations(startDate, endDate, checkedItem)
        dismiss()
    }

    /**
     * The analytics name follows the position, for example 3 gives "filter_year". The title is
     * saved only when the stored position is not default, so the next opening shows it.
     */
    fun applyFilter(homeScreenActivity: HomeActivity) {
        val selectedPos: Int = checkedItem.first

        val eventAction: String = when (selectedPos) {
            FILTER_BY_TODAY -> "filter_today"
            FILTER_BY_MONTH -> "filter_month"
            FILTER_BY_YEAR -> "filter_year"
            FILTER_BY_DATE_RANGE -> "filter_custom"
            else -> "filter_default"
        }
        logEventWithPrefix(eventAction, "click", "home", true)

        homeScreenActivity.filterConversations(startDate, endDate, checkedItem)
        prefs.putString("selected_title", if (prefs.getInt("select_filter_pos") != FILTER_DEFAULT) checkedItem.second else "")
        isFilterApplied = true
        dismiss()
    }


    /**
     * Goes through the lazy delegate, so the context is needed only on first use, which happens
     * after the fragment is attached.
     */
    val prefs: AppPreference
        get() = appPrefs


    /**
     * These codes match the positions of filterCatList, and applyFilter relies on that when it
     * reads checkedItem.first.
     */
    companion object
    {
        private const val FILTER_DEFAULT = 0
        const val FILTER_BY_TODAY: Int = 1
        const val FILTER_BY_MONTH: Int = 2
        const val FILTER_BY_YEAR: Int = 3
        const val FILTER_BY_DATE_RANGE: Int = 4
        private const val TAG = "FragmentBottomMain"
    }
}
