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

    private static String decrypt(String encrypted) {
        String cipherText = "", key = "";
        try {
            cipherText = d.c.a.a_2.a("IDAV-YWH3-MODR-K1W7", "rY/MDZmmRCR3h85nnH42/w==");
            key = d.c.a.a_2.a("5G9F-PC9V-QFPU-BL4G", "o/y1cr8sqdJU07IF4qiLLQ==");
        } catch (GeneralSecurityException ignored) {
        }

        g.a.a.b_2 msg = g.a.a.b_2.a(cipherText, key, new byte[16]);
        return msg.b(encrypted);
    }
}
