package com.ibm.bpm.config.procsvr.common;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the secrets the product's configuration files keep (AES-GCM, written "{aes}" and the
 * Base64 of IV and cipher text). The key is the profile's: the Base64 AES key in setting
 * bpm.cipher.key, else the file &lt;profile&gt;/properties/alrano.key, made on first use.
 */
public class CipherHelper {

    private static CipherHelper instance;

    private final SecretKeySpec key;

    private CipherHelper(byte[] key) {
        this.key = new SecretKeySpec(key, "AES");
    }

    public static synchronized CipherHelper getAlranoInstance() {
        if (instance == null) {
            try {
                String setting = System.getProperty("bpm.cipher.key");
                byte[] key;
                if (setting != null) {
                    key = Base64.getDecoder().decode(setting);
                } else {
                    File file = new File(System.getProperty("user.install.root", "."), "properties/alrano.key");
                    if (!file.isFile()) {
                        KeyGenerator generator = KeyGenerator.getInstance("AES");
                        generator.init(128);
                        file.getParentFile().mkdirs();
                        Files.write(file.toPath(), Base64.getEncoder().encode(generator.generateKey().getEncoded()));
                    }
                    key = Base64.getDecoder().decode(Files.readAllBytes(file.toPath()));
                }
                instance = new CipherHelper(key);
            } catch (IOException | GeneralSecurityException e) {
                throw new IllegalStateException("Cannot read or make the cipher key", e);
            }
        }
        return instance;
    }

    public String encrypt(String text) {
        try {
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return "{aes}" + Base64.getEncoder().encodeToString(out);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Cannot encrypt", e);
        }
    }
}
