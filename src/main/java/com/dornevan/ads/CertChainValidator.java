/*
 * Validates a server's X.509 certificate chain and reports the outcome as a ListingSpec carrying a
 * numeric code. validateChain first checks the leaf's validity dates and extended key usage. It
 * then asks a trust manager built from the default trust store and, if that one rejects the chain,
 * a second one built over a separately loaded keystore of the default type. The last certificate
 * of the verified chain is looked up as a root in a CA keystore and in a directory of files named
 * by a subject hash, and matches are cached in a set. All shared static state is created lazily by
 * ensureInitialized under a single lock.
 */
package com.dornevan.ads;

import android.annotation.SuppressLint;
import android.net.http.X509TrustManagerExtensions;
import android.util.Pair;

import java.io.File;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import javax.security.auth.x500.X500Principal;

public class CertChainValidator {
    /**
     * Guards lazy setup and the trust check, so ensureInitialized and the verification block in
     * validateChain never run at the same time.
     */
    public static final Object lock = new Object();

    /**
     * Set after the first attempt to open caStore and caDir, even when that attempt threw
     * KeyStoreException, so that attempt is not repeated.
     */
    public static boolean initialized;
    
    // 证书工厂
    public static CertificateFactory certFactory;
    
    // 系统信任管理器
    public static TrustProvider trustManager;
    /**
     * Fallback trust manager built over systemStore, used only after trustManager rejects a chain.
     */
    public static TrustProvider systemTrust;
    
    // CA 证书库
    public static KeyStore caStore;
    public static KeyStore systemStore;
    
    // 证书目录
    public static File caDir;
    
    //根证书缓存
    public static Set<Pair<X500Principal, PublicKey>> trustedPairs;

    /**
     * Marker type for trust managers; validateChain casts every instance to ExtendedTrustManager.
     */
    public interface TrustProvider {}

    static {
        StringDecoder.xorDecode(new byte[]{},new byte[]{});
    }
    
    public static final String usageA = StringDecoder.xorDecode(new byte[]{},new byte[]{});
    
    public static final String usageB = StringDecoder.xorDecode(new byte[]{},new byte[]{});

    public static final String usageC = StringDecoder.xorDecode(new byte[]{},new byte[]{});

    public static final String usageD = StringDecoder.xorDecode(new byte[]{},new byte[]{});
    
    /**
     * ListingSpec's first argument is -1 when setup fails or no trust manager exists, -3 for an
     * expired leaf, -4 for one not yet valid, -6 when the leaf lacks a server-auth usage, -2 when
     * both trust managers reject the chain, and 0 on success, together with the root flag and the
     * verified chain. A null or empty chain, or a null leaf, throws IllegalArgumentException
     * instead.
     */
    public static ListingSpec validateChain(X509Certificate[] chain, String authType, String host) throws KeyStoreException, NoSuchAlgorithmException {
        if (chain == null || chain.length == 0 || chain[0] == null) {
            throw new IllegalArgumentException(StringDecoder.xorDecode(new byte[]{},new byte[]{}) + Arrays.deepToString(chain));
        }
        
        try {
            ensureInitialized();
        } catch (CertificateException e) {
            return new ListingSpec(-1, 1);
        }
        
        try {
            // Only the leaf's dates and usages are checked here; the rest of the chain is left to
            // the trust managers.
            chain[0].checkValidity();
            if (!hasServerAuthUsage(chain[0])) {
                return new ListingSpec(-6, 1);
            }
        } catch (CertificateExpiredException e) {
            return new ListingSpec(-3, 1);
        } catch (CertificateNotYetValidException e) {
            return new ListingSpec(-4, 1);
        } catch (CertificateException e) {
            return new ListingSpec(-1, 1);
        }
        
        synchronized (lock) {
            List<X509Certificate> verifiedChain;
            if (trustManager == null) {
                return new ListingSpec(-1, 1);
            }
            
            try {
                // X509TrustManagerExtensions returns the chain as it verified it, ending at the
                // trust anchor, rather than the chain as sent.
                verifiedChain = ((ExtendedTrustManager) trustManager).extensions.checkServerTrusted(chain, authType, null);
            } catch (CertificateException e) {
                // 主信任管理器校验失败时改用 systemTrust 校验
                try {
                    verifiedChain = ((ExtendedTrustManager) systemTrust).extensions.checkServerTrusted(chain, authType, null);
                } catch (CertificateException ex) {
                    StringDecoder.xorDecode(new byte[]{},new byte[]{});
                    e.getMessage(); // Ignored
                    return new ListingSpec(-2, 1);
                }
            }
            
            boolean trusted = false;
            if (verifiedChain.size() > 0) {
                // The anchor is the last element. An empty result leaves trusted false but still
                // returns code 0.
                X509Certificate anchor = verifiedChain.get(verifiedChain.size() - 1);
                trusted = isTrustedRoot(anchor);
            }
            
            return new ListingSpec(0, trusted, verifiedChain, 1);
        }
    }
    
    
    
    /**
     * Requires ensureInitialized to have run, since trustedPairs is used without a null check. It
     * matches by subject and public key, first in the cache and then against stored certificates.
     */
    public static boolean isTrustedRoot(X509Certificate cert) throws KeyStoreException, NoSuchAlgorithmException {
        
        if (caStore == null) {
            return false;
        }

        
        Pair<X500Principal, PublicKey> key = new Pair<>(cert.getSubjectX500Principal(), cert.getPublicKey());

       
        if (trustedPairs.contains(key)) {
            return true;
        }
        
 
        X500Principal principal = cert.getSubjectX500Principal();
        MessageDigest digest = MessageDigest.getInstance(StringDecoder.xorDecode(new byte[]{},new byte[]{}));
        digest.update(principal.getEncoded());
        byte[] hash = digest.digest();
        
        // Convert hash to hex string
        char[] hex = new char[8];
        // Takes the first four digest bytes in reverse order, two lowercase hex chars each. For
        // example, digest bytes 12 34 56 78 give "78563412".
        for (int i = 0; i < 4; i++) {
            int pos = i * 2;
            hex[pos] = HEX_DIGITS[(hash[3 - i] >> 4) & 0xf];
            hex[pos + 1] = HEX_DIGITS[hash[3 - i] & 0xf];
        }
        
        String fileInfo = new String(hex);
        int i = 0;
        // Probes name.0, name.1 and so on, and stops at the first index with no file in caDir, so
        // an index after a gap is never reached.
        while (true) {
            String name = fileInfo + "." + i;
            
            if (!new File(caDir, name).exists()) {
                break;
            }
            
            Certificate stored = caStore.getCertificate(StringDecoder.xorDecode(new byte[]{},new byte[]{})+name);
            
            // A null or non-X509 entry is skipped, and the search moves to the next index.
            if (stored != null) {
                if (!(stored instanceof X509Certificate)) {
                    StringDecoder.xorDecode(new byte[]{},new byte[]{});
                    StringDecoder.xorDecode(new byte[]{},new byte[]{});
                } else {
                    X509Certificate storedCert = (X509Certificate) stored;
                    if (cert.getSubjectX500Principal().equals(storedCert.getSubjectX500Principal()) && cert.getPublicKey().equals(storedCert.getPublicKey())) {
                        // Caches the match so later checks of the same root skip the file probe.
                        trustedPairs.add(key);
                        
                        return true;
                    }
                }
            }
            i++;
        }
        return false;
    }
    /**
     * Each piece is created only while still missing, so repeated calls are cheap and a piece that
     * failed is tried again on the next call, except caStore and caDir, which are attempted once.
     */
    public static void ensureInitialized() throws KeyStoreException, NoSuchAlgorithmException, CertificateException {
        synchronized (lock) {
            if (certFactory == null) {
                certFactory = CertificateFactory.getInstance(StringDecoder.xorDecode(new byte[]{},new byte[]{}));
            }
            if (trustManager == null) {
                // A null keystore makes TrustManagerFactory use its default trust store.
                trustManager = createTrustManager(null);
            }
            if (!initialized) {
                try {
                    caStore = KeyStore.getInstance(StringDecoder.xorDecode(new byte[]{},new byte[]{}));
                    try {
                        caStore.load(null);
                    } catch (IOException e) {
                    }
                    caDir = new File(System.getenv(StringDecoder.xorDecode(new byte[]{},new byte[]{}))+StringDecoder.xorDecode(new byte[]{},new byte[]{}));
                    
                } catch (KeyStoreException ignored) {
                }
                // Marked done even when KeyStoreException left caStore null; in that case
                // isTrustedRoot always returns false.
                initialized = true;
            }
            
            if (trustedPairs == null) {
                trustedPairs = new HashSet<>();
            }
            
             if (systemStore == null) {
             // load(null) initialises the keystore without reading any stream, and an IOException
             // from it is ignored.
             systemStore = KeyStore.getInstance(KeyStore.getDefaultType());
             try {
             systemStore.load(null);
             } catch (IOException ignored) {}
             }
             
             if (systemTrust == null) {
             systemTrust = createTrustManager(systemStore);
             }
            
        
        }
    }
    
    
    /**
     * Wraps a platform X509TrustManager so that checkServerTrusted returns the verified chain. The
     * wrapper's constructor rejects managers it cannot use by throwing IllegalArgumentException.
     */
    public static final class ExtendedTrustManager implements TrustProvider {
        public final X509TrustManagerExtensions extensions;
            @SuppressLint("NewApi")
            public ExtendedTrustManager(X509TrustManager tm) {
            this.extensions = new X509TrustManagerExtensions(tm);
        }
    }
  
    
    /**
     * Returns false if reading the extension throws NullPointerException and true when the
     * certificate has no extended key usage extension. Otherwise it returns true only when some
     * listed usage equals one of usageA to usageD.
     */
    public static boolean hasServerAuthUsage(X509Certificate cert) throws CertificateParsingException {
        List<String> usages;
            try {
                usages = cert.getExtendedKeyUsage();
                
            } catch (NullPointerException e) {
                return false;
            }
            
            if (usages == null) {
                // Null means all usages are acceptable.
                return true;
            }
            
            for (String usage : usages) {
                if (usage.equals(usageA) ||
                        usage.equals(usageB) ||
                        usage.equals(usageC) ||
                        usage.equals(usageD)) {
                    return true;
                }
            }
            
            return false;
        }
    
    /**
     * Picks the first X509TrustManager from the factory that wraps without
     * IllegalArgumentException, trying the next one only after a rejection. It returns null if
     * none qualify, which validateChain reports as -1 for the primary manager.
     */
    public static TrustProvider createTrustManager(KeyStore store) throws KeyStoreException, NoSuchAlgorithmException {
        TrustProvider trustProvider = null;
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(store);
        for (TrustManager tm : trustManagerFactory.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                try {
                    trustProvider = new ExtendedTrustManager((X509TrustManager) tm);
                    break;
                } catch (IllegalArgumentException e) {
                    Objects.requireNonNull(tm); 
                    StringDecoder.xorDecode(new byte[]{},new byte[]{});
                    StringDecoder.xorDecode(new byte[]{},new byte[]{});
                    e.toString();
                }
            }
        }
        StringDecoder.xorDecode(new byte[]{},new byte[]{});
        return trustProvider;
    }
    
    
    
    /**
     * Indexed by a 4-bit value from 0 to 15; isTrustedRoot uses it to format hash bytes.
     */
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
    
}
