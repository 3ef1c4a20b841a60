package sms.dao;

import java.util.ArrayList;

import qg.u0_2;

import dao.SmsDao;
import dao.SmsDaoImpl;

public final class SmsRepositoryFacade {
    private final SmsDao smsDAO;

    public SmsRepositoryFacade(SmsDao smsDAO) {
        this.smsDAO = smsDAO;
    }

    public final ArrayList getSmsByIds(ArrayList id) {
        u0_2.m(id, "id");
        // The cast requires the injected SmsDao to be an SmsDaoImpl. Any other implementation
        // throws ClassCastException here and in getSmsFlow.
        return ((SmsDaoImpl) this.smsDAO).getSmsByIds(id);
    }

    public final x1.u0_2 getSmsFlow() {
        return ((SmsDaoImpl) this.smsDAO).getSmsFlow();
    }
}
