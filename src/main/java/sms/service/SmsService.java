package sms.service;

import java.util.ArrayList;

import dao.SmsDao;
import dao.SmsDao2;

public final class SmsService {
    private final SmsDao smsDao;

    public SmsService(SmsDao smsDao) {
        this.smsDao = smsDao;
    }

    /**
     * Each call casts the injected dao to SmsDao2. A dao of another class throws
     * ClassCastException here.
     */
    public final ArrayList getAllSms() {
        return ((SmsDao2) smsDao).getAll();
    }

    public final ArrayList getSmsPage(int page) {
        return ((SmsDao2) smsDao).getPage(page);
    }

    public final ArrayList searchSms(String query) {
        return ((SmsDao2) smsDao).search(query);
    }
}
