/*
 * Forwards SMS reads (the whole list, one page or a text search) to the DAO, which must be an
 * SmsDaoImpl; any other SmsDao implementation fails with ClassCastException.
 */
package sms.service;

import java.util.ArrayList;

import uo.SmsDao;
import dao.SmsDaoImpl;

public final class SmsService {
    private final SmsDao smsDao;

    public SmsService(SmsDao smsDao) {
        this.smsDao = smsDao;
    }

    public final ArrayList getAllSms() {
        return ((SmsDaoImpl) smsDao).getAll();
    }

    public final ArrayList getSmsPage(int page) {
        return ((SmsDaoImpl) smsDao).getPage(page);
    }

    public final ArrayList searchSms(String query) {
        return ((SmsDaoImpl) smsDao).search(query);
    }
}
