package sms.app.messages.app.message.box.message.base_module.model

/**
 * One phone number of a contact (ContactsContract.CommonDataKinds.Phone): id is the data row id,
 * contactAddress the number, type its label type, isDefault whether the user chose it for messages.
 * Stored inside its Contact.
 */
class PhoneNumber(
    var id: Long = 0L,
    var accountType: String? = null,
    address: String = "",
    var type: String = "",
    isDefault: Boolean = false
) {
    var contactAddress: String = address

    private var default: Boolean = isDefault

    val isDefault: Boolean get() = default

    constructor(number: String) : this(address = number)

    fun setDefault(isDefault: Boolean) {
        default = isDefault
    }

    override fun equals(other: Any?): Boolean = other is PhoneNumber && other.id == id &&
        other.accountType == accountType && other.contactAddress == contactAddress &&
        other.type == type && other.isDefault == isDefault

    override fun hashCode(): Int = (id.hashCode() * 31 + contactAddress.hashCode()) * 31 + type.hashCode()
}
