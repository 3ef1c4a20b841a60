/*
 * Thin wrapper over an SmsDao that forwards id lookups and the LiveData stream to SmsDaoImpl; the
 * stored DAO must be an SmsDaoImpl, or each call throws ClassCastException.
 */
package sms.dao;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import uo.SmsDao;
import dao.SmsDaoImpl;

public final class SmsRepositoryFacade {
    private final SmsDao smsDAO;

    public SmsRepositoryFacade(SmsDao smsDAO) {
        this.smsDAO = smsDAO;
    }

    public final ArrayList getSmsByIds(ArrayList id) {
        Intrinsics.checkNotNullParameter(id, "id");
        return ((SmsDaoImpl) this.smsDAO).getSmsByIds(id);
    }

    public final androidx.lifecycle.LiveData getSmsFlow() {
        return ((SmsDaoImpl) this.smsDAO).getSmsFlow();
    }
}
