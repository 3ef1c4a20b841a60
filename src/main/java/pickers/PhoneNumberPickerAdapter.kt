package pickers

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bindings.ContactNumberListItemBinding
import prefs.AppPreference
import sms.app.messages.app.message.box.message.base_module.model.PhoneNumber
import sms.app.messages.app.message.box.message.me.R

/**
 * The numbers of one contact in the number picker, one radio row each. Tapping a row selects it
 * and stores its id under "phoneNumber_id", where the picker reads the chosen number back.
 */
class PhoneNumberPickerAdapter(
    private val context: Context,
    private val appPreference: AppPreference
) : RecyclerView.Adapter<PhoneNumberPickerAdapter.NumberViewHolder>() {

    class NumberViewHolder(val binding: ContactNumberListItemBinding) : RecyclerView.ViewHolder(binding.root)

    private var phoneNumbers: List<PhoneNumber> = emptyList()
    private var selectedId: Long? = null

    /** Shows these numbers with nothing selected; the contact's default number, if any, is preselected. */
    fun setPhoneNumbers(numbers: List<PhoneNumber>) {
        phoneNumbers = ArrayList(numbers)
        selectedId = null
        numbers.firstOrNull { it.isDefault }?.let { select(it) }
        notifyDataSetChanged()
    }

    /** True once a number of the current list has been chosen. */
    fun hasSelection(): Boolean = phoneNumbers.any { it.id == selectedId }

    private fun select(number: PhoneNumber) {
        selectedId = number.id
        AppPreference.putLong(number.id, "phoneNumber_id")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NumberViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.contact_number_list_item, parent, false)
        return NumberViewHolder(ContactNumberListItemBinding(view))
    }

    override fun onBindViewHolder(holder: NumberViewHolder, position: Int) {
        val number = phoneNumbers[position]
        holder.binding.numberAddress.text = number.contactAddress
        holder.binding.numberType.text = number.type
        holder.binding.numberRadio.isChecked = number.id == selectedId
        holder.itemView.setOnClickListener {
            select(number)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = phoneNumbers.size
}
