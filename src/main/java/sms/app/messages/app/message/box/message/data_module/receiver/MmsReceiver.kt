/*
 * Receiver that adds no members and takes all behavior from BaseMmsReceiver.
 */
package sms.app.messages.app.message.box.message.data_module.receiver

import ws.BaseMmsReceiver

class MmsReceiver : BaseMmsReceiver()
