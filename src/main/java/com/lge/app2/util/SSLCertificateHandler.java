/*
 * Replaces the process-wide defaults used by HttpsURLConnection so that HTTPS requests go through
 * a custom trust decision and a host-name check tied to the connected TV. nuke installs both: an
 * SSLContext built around the inner trust manager, and a verifier that compares the host with the
 * current TV's IP address. During a handshake the trust manager passes the leaf certificate's
 * subject name to validateCertificateDN. That method walks the name's RDNs and compares each one
 * with a table of expected values, chosen by a marker found in the name and by TmsConfig's country
 * and host. Any exception there rejects the server.
 */
package com.lge.app2.util;

import android.util.Log;

import com.lge.app2.service.TVConnectionService;
import com.lge.tms.loader.config.TmsConfig;
import com.unboundid.ldap.sdk.DN;
import com.unboundid.ldap.sdk.RDN;

import java.security.Security;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class SSLCertificateHandler {
    protected static final String TAG = "NukeSSLCerts";

    /**
     * Must run before the HttpsURLConnection objects it should affect are created, because a new
     * connection takes the default socket factory and verifier when it is constructed. Throws if
     * the SSL context cannot be created or initialised.
     */
    public void nuke() throws Exception {
        // Security.addProvider leaves a provider already installed under the same name in place,
        // so repeated calls still leave a single BouncyCastle entry.
        Security.addProvider(new BouncyCastleProvider());
        SSLContext sc = SSLContext.getInstance("SSL");
        // Null key managers mean no client certificate is offered, and null SecureRandom lets the
        // context use its default source. The single trust manager in the array makes every server
        // chain go through the inner class's checkServerTrusted.
        sc.init(null, new TrustManager[] { new LGTVOnlyTrustManager() }, null);
        HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());

        // Only the currently connected TV's address is accepted as a host name
        HostnameVerifier hv = new HostnameVerifier() {
            // The TV field is read at verification time, not captured when nuke runs, so the
            // accepted address follows whichever TV is connected during the handshake. A null host
            // or no connected TV gives false. The comparison is exact string equality, so the URL
            // must use the same address text the TV reports.
            public boolean verify(String urlHostName, SSLSession session) {
                if (urlHostName != null && TVConnectionService.mTV != null
                    && urlHostName.equals(TVConnectionService.mTV.getIpAddress())) {
                    return true;
                } else {
                    return false;
                }

            }
        };

        HttpsURLConnection.setDefaultHostnameVerifier(hv);
    }

    /**
     * Decides server trust from the subject distinguished name of the first certificate in the
     * chain, through validateCertificateDN.
     */
    class LGTVOnlyTrustManager implements X509TrustManager {

        public void checkClientTrusted(java.security.cert.X509Certificate[] certs, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
            // The length is checked before certs[0] is read, which would otherwise throw
            // ArrayIndexOutOfBoundsException.
            if (certs.length == 0) {
                throw new CertificateException("Chain is empty");
            }

            try {
                // getName() with no argument returns the comma-separated RFC 2253 form, which the
                // DN parser below accepts.
                String certSubject = certs[0].getSubjectX500Principal().getName();
                validateCertificateDN(certSubject);
            } catch (Exception e) {
            	// Every failure is rethrown as CertificateException, so the handshake fails
            	// instead of an unchecked exception escaping the trust manager. This covers the
            	// parser's exception, an explicit mismatch, and a NullPointerException from an
            	// attribute missing from a map.
            	throw new CertificateException(e);
            }
        }

        @Override
        public java.security.cert.X509Certificate[] getAcceptedIssuers() {
            return null;
        }

        /**
         * Throws at the first RDN that fails its check; a normal return accepts the subject. The
         * maps are rebuilt on every call, so nothing carries over between handshakes.
         */
        void validateCertificateDN(String certDN) throws Exception {
            // Text that is not a valid DN makes this constructor throw, which the caller turns
            // into a rejected certificate.
            DN certSubjectDn = new DN(certDN);

            // Each expected value is compared with the text after the first '=' in an RDN's string
            // form. That is why the organisation value here is written with the backslash-escaped
            // comma that the RFC 2253 string uses.
            HashMap<String, String> lgTvSubjects = new HashMap<String, String>() {
                {
                    put("C", "US");
                    put("ST", "New Jersey");
                    put("O", "LG Electronics U.S.A\\, Inc.");
                }
            };

            // The lgmg and lgeapi maps come in four variants each. One is chosen later by whether
            // TmsConfig.COUNTRY contains KR or US and whether TmsConfig.HOST contains qt.
            HashMap<String, String> lgmgKrSubjects = new HashMap<String, String>() {
                {
                    put("OU", "it 2");
                    put("O", "LG Electronics Inc");
                    put("L", "Youngdungpo-gu");
                    put("ST", "Seoul");
                    put("C", "KR");
                }
            };

            HashMap<String, String> lgmgKrQtSubjects = new HashMap<String, String>() {
                {
                    put("OU", "it 2");
                    put("O", "LG Electronics Inc");
                    put("L", "Youngdungpo-gu");
                    put("ST", "Seoul");
                    put("C", "KR");
                }
            };

            HashMap<String, String> lgmgUsSubjects = new HashMap<String, String>() {
                {
                    put("OU", "it 4");
                    put("O", "LG Electronics Inc");
                    put("L", "Youngdungpo-gu");
                    put("ST", "Seoul");
                    put("C", "KR");
                }
            };

            HashMap<String, String> lgmgUsQtSubjects = new HashMap<String, String>() {
                {
                    put("OU", "it 1");
                    put("O", "LG Electronics Inc");
                    put("L", "Youngdungpo-gu");
                    put("ST", "Seoul");
                    put("C", "KR");
                }
            };

            HashMap<String, String> lgeapiKrSubjects = new HashMap<String, String>() {
                {
                    put("OU", "IT Team 01");
                    put("O", "LG Electronics Inc");
                    put("L", "Yeongdeungpo-gu");
                    put("ST", "Seoul");
                    put("C", "KR");
                }
            };

            HashMap<String, String> lgeapiKrQtSubjects = new HashMap<String, String>() {
                {
                    put("OU", "IT Team 06");
                    put("O", "LG Electronics Inc");
                    put("L", "Yeongdeungpo-gu");
                    put("ST", "Seoul");
                    put("C", "KR");
                }
            };

            HashMap<String, String> lgeapiUsSubjects = new HashMap<String, String>() {
                {
                    put("OU", "IT Team 02");
                    put("O", "LG Electronics Inc");
                    put("L", "Yeongdeungpo-gu");
                    put("ST", "Seoul");
                    put("C", "KR");
                }
            };

            HashMap<String, String> lgeapiUsQtSubjects = new HashMap<String, String>() {
                {
                    put("OU", "IT Team 06");
                    put("O", "LG Electronics Inc");
                    put("L", "Yeongdeungpo-gu");
                    put("ST", "Seoul");
                    put("C", "KR");
                }
            };

            HashMap<String, String> googleSubjects = new HashMap<String, String>() {
                {
                    put("O", "Google Inc");
                    put("L", "Mountain View");
                    put("ST", "California");
                    put("C", "US");

                }
            };
            // RDNs are visited in the order the DN lists them. Each is checked on its own, and the
            // first failing one throws.
            RDN[] rdns = certSubjectDn.getRDNs();
            Log.d("jsjs", "COUNTRY = " + TmsConfig.COUNTRY);
            Log.d("jsjs", "HOST = " + TmsConfig.HOST);
            for (RDN valueRDN : rdns) {

                Log.e("jsjs", "rdn.value = " + valueRDN.toString());
                // A CN RDN passes when its text contains any of the four markers. Every other RDN
                // is checked against a map chosen by which marker appears anywhere in the whole DN
                // string. The markers are tested in the order written, so a DN holding several of
                // them uses the earliest branch. The CN test is case-sensitive and runs on the RDN
                // text, attribute name included.
                if (valueRDN.toString().startsWith("CN")) {

                    if (valueRDN.toString().contains("LG_TV_") || valueRDN.toString().contains("lgmg")
                        || valueRDN.toString().contains("lgeapi") || valueRDN.toString().contains("google")) {
                        continue; /* validate field with wild card as such. */
                    } else {
                        throw new Exception("Certificate Subject CN is invalid:" + valueRDN.getAttributeValues());
                    }

                } else if (certSubjectDn.toString().contains("LG_TV_")) {
                    // Only the first attribute name picks the expected value, and it must be a key
                    // of the chosen map. For an attribute the map lacks, get returns null, the
                    // equals call below throws NullPointerException, and the certificate is
                    // rejected.
                    String[] certsubkeys = valueRDN.getAttributeNames();
                    String mapvalue = lgTvSubjects.get(certsubkeys[0].toString());
                    String rdnvalue = valueRDN.toString();
                    // Keeps the text after the first '='. For example, C=US yields US, which must
                    // then equal the map's C entry exactly, case included.
                    int get_index = rdnvalue.indexOf('=');
                    rdnvalue = rdnvalue.substring(get_index + 1);
                    Log.e("jsjs", " mapValue " + mapvalue + " rdnString " + valueRDN.toString() + " rdnValue " + rdnvalue);
                    if (!lgTvSubjects.get(certsubkeys[0].toString()).equals(rdnvalue)) {
                        throw new Exception("Certificate Subject CN is invalid:" + valueRDN.getAttributeValues());
                    }
                } else if (certSubjectDn.toString().contains("lgmg")) {
                    // COUNTRY is tested for KR before US, so a value containing both uses the KR
                    // maps. A value containing neither throws at the first non-CN RDN. Within each
                    // country, a HOST containing qt picks the qt map. For example, COUNTRY KR with
                    // a qt host compares against lgmgKrQtSubjects.
                    if (TmsConfig.COUNTRY.contains("KR")) {
                        if (TmsConfig.HOST.contains("qt")) {
                            String[] certsubkeys = valueRDN.getAttributeNames();
                            String mapvalue = lgmgKrQtSubjects.get(certsubkeys[0].toString());
                            String rdnvalue = valueRDN.toString();
                            int get_index = rdnvalue.indexOf('=');
                            rdnvalue = rdnvalue.substring(get_index + 1);
                            Log.e("jsjs", " mapValue " + mapvalue + " rdnString " + valueRDN.toString() + " rdnValue " + rdnvalue);
                            if (!lgmgKrQtSubjects.get(certsubkeys[0].toString()).equals(rdnvalue)) {
                                throw new Exception("Certificate Subject CN is invalid:" + valueRDN.getAttributeValues());
                            }
                        } else {
                            String[] certsubkeys = valueRDN.getAttributeNames();
                            String mapvalue = lgmgKrSubjects.get(certsubkeys[0].toString());
                            String rdnvalue = valueRDN.toString();
                            int get_index = rdnvalue.indexOf('=');
                            rdnvalue = rdnvalue.substring(get_index + 1);
                            Log.e("jsjs", " mapValue " + mapvalue + " rdnString " + valueRDN.toString() + " rdnValue " + rdnvalue);
                            if (!lgmgKrSubjects.get(certsubkeys[0].toString()).equals(rdnvalue)) {
                                throw new Exception("Certificate Subject CN is invalid:" + valueRDN.getAttributeValues());
                            }
                        }
                    } else if (TmsConfig.COUNTRY.contains("US")) {
                        if (TmsConfig.HOST.contains("qt")) {
                            String[] certsubkeys = valueRDN.getAttributeNames();
                            String mapvalue = lgmgUsQtSubjects.get(certsubkeys[0].toString());
                            String rdnvalue = valueRDN.toString();
                            int get_index = rdnvalue.indexOf('=');
                            rdnvalue = rdnvalue.substring(get_index + 1);
                            Log.e("jsjs", " mapValue " + mapvalue + " rdnString " + valueRDN.toString() + " rdnValue " + rdnvalue);
                            if (!lgmgUsQtSubjects.get(certsubkeys[0].toString()).equals(rdnvalue)) {
                                throw new Exception("Certificate Subject CN is invalid:" + valueRDN.getAttributeValues());
                            }
                        } else {
                            String[] certsubkeys = valueRDN.getAttributeNames();
                            String mapvalue = lgmgUsSubjects.get(certsubkeys[0].toString());
                            String rdnvalue = valueRDN.toString();
                            int get_index = rdnvalue.indexOf('=');
                            rdnvalue = rdnvalue.substring(get_index + 1);
                            Log.e("jsjs", " mapValue " + mapvalue + " rdnString " + valueRDN.toString() + " rdnValue " + rdnvalue);
                            if (!lgmgUsSubjects.get(certsubkeys[0].toString()).equals(rdnvalue)) {
                                throw new Exception("Certificate Subject CN is invalid:" + valueRDN.getAttributeValues());
                            }
                        }
                    } else {
                        throw new Exception("Certificate Subject CN is invalid:" + valueRDN.getAttributeValues());
                    }

                } else if (certSubjectDn.toString().contains("lgeapi")) {
                    // Uses the same KR-before-US and qt selection as the lgmg branch, over the
                    // lgeapi maps.
                    if (TmsConfig.COUNTRY.contains("KR")) {
                        if (TmsConfig.HOST.contains("qt")) {
                            String[] certsubkeys = valueRDN.getAttributeNames();
                            String mapvalue = lgeapiKrQtSubjects.get(certsubkeys[0].toString());
                            String rdnvalue = valueRDN.toString();
                            int get_index = rdnvalue.indexOf('=');
                            rdnvalue = rdnvalue.substring(get_index + 1);
                            Log.e("jsjs", " mapValue " + mapvalue + " rdnString " + valueRDN.toString() + " rdnValue " + rdnvalue);
                            if (!lgeapiKrQtSubjects.get(certsubkeys[0].toString()).equals(rdnvalue)) {
                                throw new Exception("Certificate Subject CN is invalid:" + valueRDN.getAttributeValues());
                            }
                        } else {
                            String[] certsubkeys = valueRDN.getAttributeNames();
                            String mapvalue = lgeapiKrSubjects.get(certsubkeys[0].toString());
                            String rdnvalue = valueRDN.toString();
                            int get_index = rdnvalue.indexOf('=');
                            rdnvalue = rdnvalue.substring(get_index + 1);
                            Log.e("jsjs", " mapValue " + mapvalue + " rdnString " + valueRDN.toString() + " rdnValue " + rdnvalue);
                            // Any "IT Team" organisational unit is accepted
                            if (!(lgeapiKrSubjects.get(certsubkeys[0].toString()).startsWith("IT Team") && rdnvalue.startsWith("IT Team"))) {
                            	// Example with this map: OU=IT Team 03 passes without an exact
                            	// match, because both sides start with IT Team. OU=Sales fails the
                            	// equality and throws. ST=Seoul skips the prefix rule, since the
                            	// map value does not start with IT Team, and passes by equality.
                            	// For an attribute outside the map, the prefix test itself throws,
                            	// so the certificate is rejected.
                            	if(!mapvalue.equals(rdnvalue)) {
                            		throw new Exception("Certificate Subject CN is invalid:" + valueRDN.getAttributeValues());
                            	}
                            }
                        }
                    } else if (TmsConfig.COUNTRY.contains("US")) {
                        if (TmsConfig.HOST.contains("qt")) {
                            String[] certsubkeys = valueRDN.getAttributeNames();
                            String mapvalue = lgeapiUsQtSubjects.get(certsubkeys[0].toString());
                            String rdnvalue = valueRDN.toString();
                            int get_index = rdnvalue.indexOf('=');
                            rdnvalue = rdnvalue.substring(get_index + 1);
                            Log.e("jsjs", " mapValue " + mapvalue + " rdnString " + valueRDN.toString() + " rdnValue " + rdnvalue);
                            if (!lgeapiUsQtSubjects.get(certsubkeys[0].toString()).equals(rdnvalue)) {
                                throw new Exception("Certificate Subject CN is invalid:" + valueRDN.getAttributeValues());
                            }
                        } else {
                            String[] certsubkeys = valueRDN.getAttributeNames();
                            String mapvalue = lgeapiUsSubjects.get(certsubkeys[0].toString());
                            String rdnvalue = valueRDN.toString();
                            int get_index = rdnvalue.indexOf('=');
                            rdnvalue = rdnvalue.substring(get_index + 1);
                            Log.e("jsjs", " mapValue " + mapvalue + " rdnString " + valueRDN.toString() + " rdnValue " + rdnvalue);
                            // Any "IT Team" organisational unit is accepted
                            if (!(lgeapiUsSubjects.get(certsubkeys[0].toString()).startsWith("IT Team") && rdnvalue.startsWith("IT Team"))) {
                            	// Same prefix rule as the KR branch; for example, OU=IT Team 05
                            	// passes against the map's IT Team 02.
                            	if(!mapvalue.equals(rdnvalue)) {
                            		throw new Exception("Certificate Subject CN is invalid:" + valueRDN.getAttributeValues());
                            	}
                            }
                        }
                    } else {
                        throw new Exception("Certificate Subject CN is invalid:" + valueRDN.getAttributeValues());
                    }

                } else if (certSubjectDn.toString().contains("google")) {
                    // Same per-attribute comparison as the other branches, against the last map;
                    // an attribute not in that map rejects the certificate.
                    String[] certsubkeys = valueRDN.getAttributeNames();
                    String mapvalue = googleSubjects.get(certsubkeys[0].toString());
                    String rdnvalue = valueRDN.toString();
                    int get_index = rdnvalue.indexOf('=');
                    rdnvalue = rdnvalue.substring(get_index + 1);
                    Log.e("jsjs", " mapValue " + mapvalue + " rdnString " + valueRDN.toString() + " rdnValue " + rdnvalue);
                    if (!googleSubjects.get(certsubkeys[0].toString()).equals(rdnvalue)) {
                        throw new Exception("Certificate Subject CN is invalid:" + valueRDN.getAttributeValues());
                    }
                }
            }
        }
    }
}
