/*
 * Index of CA certificates grouped by subject name, used to find the CA that issued a given
 * certificate. The constructor collects the supplied certificates into sets keyed by X500 subject.
 * findByIssuerAndSignature looks up the set for the certificate's issuer and returns the first
 * member whose public key verifies the certificate's signature, or null if none does. Equality and
 * hash code depend only on that map.
 */
package certs;

import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import qg.u0_2;

public final class CaIssuerIndex implements okhttp3.internal.tls.TrustRootIndex {
    private final Map<X500Principal, Set<X509Certificate>> subjectToCaCerts;

    /**
     * Insertion order is kept, so certificates that share a subject are tried in the order they
     * were passed; a certificate passed twice is stored once by the set.
     */
    public CaIssuerIndex(X509Certificate... caCerts) {
        u0_2.m(caCerts, "caCerts");
        Map index = new LinkedHashMap();
        for (X509Certificate caCert : caCerts) {
            X500Principal subjectX500Principal = caCert.getSubjectX500Principal();
            u0_2.j(subjectX500Principal, "caCert.subjectX500Principal");
            Set certs = (Set) index.get(subjectX500Principal);
            if (certs == null) {
                certs = new LinkedHashSet();
                index.put(subjectX500Principal, certs);
            }
            certs.add(caCert);
        }
        this.subjectToCaCerts = index;
    }

    @Override // certs.CertIndex
    public final X509Certificate findByIssuerAndSignature(X509Certificate cert) {
        u0_2.m(cert, "cert");
        X500Principal issuerX500Principal = cert.getIssuerX500Principal();
        Set<X509Certificate> certs = this.subjectToCaCerts.get(issuerX500Principal);
        if (certs == null) {
            return null;
        }
        // First CA certificate whose public key verifies the signature of cert
        X509Certificate match = null;
        for (X509Certificate certificate : certs) {
            boolean verified = false;
            try {
                // verify throws when the key does not match or the signature is invalid; any
                // exception just moves on to the next candidate with the same subject.
                cert.verify(certificate.getPublicKey());
                verified = true;
            } catch (Exception e) {
            }
            if (verified) {
                match = certificate;
                break;
            }
        }
        return match;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        return obj == this || ((obj instanceof CaIssuerIndex) && u0_2.c(((CaIssuerIndex) obj).subjectToCaCerts, this.subjectToCaCerts));
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.subjectToCaCerts.hashCode();
    }
}
