package com.ibm.bpm.test.toolkit.runtime;

import com.ibm.bpm.test.toolkit.runtime.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.xml.bind.Unmarshaller;

/**
 * Model object representing the authentication information.
 */
public class AuthenticationInfo {
    private String username;
    private String password;
    private SecretKey encryptionKey;
    private File privateKey;
    /**
     * Read from the thread-local when the object is created. setEncryptionKey must therefore run
     * on the same thread beforehand, for instance before unmarshalling.
     */
    private File encryptionKeyFile = encryptionPrivateKeyFile.get();

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public File getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(File privateKey) {
        this.privateKey = privateKey;
    }

    /**
     * Store the password in a new encrypted form.
     */
    public void encryptPassword() {
        // Each call wraps the current value again, so calling it twice encrypts text that is
        // already "{encrypted}...".
        try {
            SecretKey key = this.getKey();
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] bytes = cipher.doFinal(this.password.getBytes());
            String encryptedPassword = "{encrypted}" + Base64.encodeBytes(bytes);
            this.password = encryptedPassword;
        } catch (Exception ex) {
            throw new RuntimeException(ex);

        }
    }

    /**
     * Return the encrypted form of the password.
     * 
     * @return the stored password
     */
    public String getPassword() {
        return this.password;
    }

    /**
     * Return the password in a form that it may be used for authentication.
     * 
     * @return the plain text password
     */
    public String getUnencyrptedPassword() {
        try {
            // A value without the prefix is returned as it is. A null password ends as a
            // RuntimeException.
            if (password.startsWith("{encrypted}")) {
                // The default value has the {encrypted} at the beginning, the value the user enters is plain text
                String encryptedPassword = password.substring("{encrypted}".length());

                byte[] bytes = Base64.decode(encryptedPassword);

                // The key is used to encrypt, decrypt the password. The key is saved in a file in the user's home
                // directory.
                SecretKey key = getKey();

                Cipher cipher = Cipher.getInstance("DES");
                cipher.init(Cipher.DECRYPT_MODE, key);
                byte[] originalBytes = cipher.doFinal(bytes);
                return new String(originalBytes);
            }

            return password;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The key is loaded once per instance and cached. If the key file is missing, a new key is
     * generated and written, and values encrypted under an earlier key no longer decrypt.
     */
    private SecretKey getKey() {
        if (this.encryptionKey == null) {
            try
            {
                // Read the key from the given key file or the user's home directory, or create and store a new one there
                File keyFile = encryptionKeyFile != null ? encryptionKeyFile : new File(System.getProperty("user.home") + "/secret.key");
                if (keyFile.exists()) {
                    FileInputStream fis = new FileInputStream(keyFile);
                    ObjectInputStream ois = new ObjectInputStream(fis);
                    this.encryptionKey = (SecretKey) ois.readObject();
                    ois.close();
                } else {
                    this.encryptionKey = KeyGenerator.getInstance("DES").generateKey();
                    FileOutputStream fos = new FileOutputStream(keyFile);
                    ObjectOutputStream oos = new ObjectOutputStream(fos);
                    oos.writeObject(encryptionKey);
                    oos.close();
                }
            } catch (NoSuchAlgorithmException e) {
                throw new RuntimeException(e);
            } catch (FileNotFoundException e) {
                throw new RuntimeException(e);
            } catch (IOException e) {
                throw new RuntimeException(e);
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }

        return encryptionKey;
    }

    /**
     * Per-thread, so contexts on different threads can use different key files.
     */
    private static ThreadLocal<File> encryptionPrivateKeyFile = new ThreadLocal<File>();

    /**
     * Allow contexts to pass in the encryptionKeyFile
     * 
     * @param encryptionKeyFile the private key file used to encrypt the password.
     */
    public static void setEncryptionKey(final File encryptionKeyFile) {
        encryptionPrivateKeyFile.set(encryptionKeyFile);
    }

    /**
     * JAXB calls this after reading the object from XML, so a plain-text password never stays in
     * memory. A missing password element throws NullPointerException.
     */
    public void afterUnmarshal(Unmarshaller unmarshaller, Object parent) {
        if (!password.startsWith("{encrypted}")) {
            this.encryptPassword();
        }
    }

}
