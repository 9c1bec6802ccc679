/*
 * Runnable that decodes the service's stored version download URL with the crypto helper and then
 * starts the download. If decoding throws, the undecoded URL is downloaded instead.
 */
package com.elsavel.cm.busihall.service2;

import com.elsavel.cm.busihall.codec.CryptoHelper;

class VersionDecodeTask implements Runnable {
    final VersionDownLoadService service;

    VersionDecodeTask(VersionDownLoadService service) {
        this.service = service;
    }

    @Override
    public void run() {
        String encoded = service.version.downloadUrl;

        try {
            encoded = CryptoHelper.decode(encoded);
        } catch (Exception e) {
            e.printStackTrace();
        }

        service.downloadFile(encoded);
    }
}
