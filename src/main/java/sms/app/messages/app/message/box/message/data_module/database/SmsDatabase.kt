package sms.app.messages.app.message.box.message.data_module.database

import uo.SmsDao
import x1.BaseDatabase

abstract class SmsDatabase : BaseDatabase() {

    /**
     * Abstract; a concrete database class has to provide the DAO.
     */
    abstract fun messageDao(): SmsDao

}
