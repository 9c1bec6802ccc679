/*
 * Serves as the trust check that HttpUtil installs for HTTPS posts. For each server chain, it logs
 * every subject name and looks for one that contains the service host. It then passes the chain to
 * the platform's default X509 trust manager, whose throw or return decides the outcome. A missing
 * host match only writes a log line. The platform manager is looked up again on every check, and
 * nothing is cached.
 */
package com.chinamobile.contacts.sdk.utils;

import android.util.Log;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Principal;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 域名信任管理类
 */ 
public class DomainTrustManager implements X509TrustManager {

	private String tag = "king";
	
	private void logCertificate(X509Certificate cert) {
		// version
		cert.getVersion();
		// signature
		cert.getSigAlgName();
		// type of certificate
		cert.getType();
		// public key
		cert.getPublicKey().getAlgorithm();
		// serial number
		cert.getSerialNumber();
		// issuer distinguished name
		cert.getIssuerDN().getName();
	}

	// 系统默认的证书校验
	private X509TrustManager systemTrustManager() throws CertificateException {
		try {
			TrustManagerFactory factory = TrustManagerFactory
					.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the platform's installed CA certificates; the
			// first X509TrustManager it offers is returned.
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
			throw new CertificateException(e);
		}
		// Reached only if the factory offers no X509TrustManager at all.
		throw new CertificateException("No system X509TrustManager");
	}

	@Override
	public void checkClientTrusted(X509Certificate[] certArray, String authType)
			throws CertificateException {
		if (certArray != null) {
			for (int i = 0; i < certArray.length; i++) {
				logCertificate(certArray[i]);
			}
		}
	}

	@Override
	public void checkServerTrusted(X509Certificate[] certArray, String authType)
			throws CertificateException {
		boolean isSuccess = false;// 是否成功标识
		if (certArray != null) {
			for (int i = 0; i < certArray.length; i++) {
				logCertificate(certArray[i]);
			}
		}
		// 判断证书是否属于服务器域名
		for (X509Certificate cert : certArray) {
			Principal principal = cert.getSubjectDN();
			Log.d(tag, "principal.getName():" + principal.getName());
			// Plain substring test on the whole distinguished-name string, not a parse of a single
			// field.
			if (principal != null
					&& principal.getName().indexOf("a.contacts.example") != -1) {
				isSuccess = true;
				break;
			}
		}
		if (!isSuccess) {
			Log.d(tag, "访问非法域名");
		}
		// This call alone can reject the chain, by throwing CertificateException.
		systemTrustManager().checkServerTrusted(certArray, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return null;
	}
}
