package com.drasato.upoc.attend;

/**
 * A student of the attendance list, as imserver/class/getmember.do returns it. The same student
 * as the address book's com.drasato.upoc.assistant.bean.ContactStudent (code, name, pinyin,
 * portrait, schoolId, userId, isValid, sorted by pinyin); this name is the one the attendance
 * screens use.
 */
public class ContactStudent extends com.drasato.upoc.assistant.bean.ContactStudent {
}
