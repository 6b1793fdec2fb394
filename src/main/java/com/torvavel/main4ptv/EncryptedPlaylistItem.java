/*
 * Playlist entry that holds its name, image URL and link as encrypted text and decrypts each one
 * every time a getter is called, so the plain values are never stored.
 */
package com.torvavel.main4ptv;

import java.security.GeneralSecurityException;

public class EncryptedPlaylistItem {
    private String imageUrl;
    private String name;
    private String link;

    public EncryptedPlaylistItem(String name, String imageUrl, String link) {
        this.imageUrl = imageUrl;
        this.name = name;
        this.link = link;
    }

    public String getImageUrl() {
        // Decrypt the image URL
        return decrypt(imageUrl);
    }

    public String getName() {
        // Decrypt the name
        return decrypt(this.name);
    }

    public String getLink() {
        // Decrypt the link
        return decrypt(this.link);
    }

    /**
     * Each call decrypts the key and salt with AESCrypt and then builds a new Encryption from
     * them, with nothing cached between calls; decryptOrNull returns null instead of throwing, so
     * any getter may return null.
     */
    private static String decrypt(String encrypted) {
        String key = "", salt = "";
        try {
            key = com.scottyab.aescrypt.AESCrypt.decrypt("IDAV-YWH3-MODR-K1W7", "rY/MDZmmRCR3h85nnH42/w==");
            salt = com.scottyab.aescrypt.AESCrypt.decrypt("5G9F-PC9V-QFPU-BL4G", "o/y1cr8sqdJU07IF4qiLLQ==");
        } catch (GeneralSecurityException ignored) {
        }

        se.simbio.encryption.Encryption encryption = se.simbio.encryption.Encryption.getLowIteration(key, salt, new byte[16]);
        return encryption.decryptOrNull(encrypted);
    }
}
