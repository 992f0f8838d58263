package com.ibm.wbimonitor.persistence.base.api;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

public final class IdConverter {

    public static final String COPYRIGHT = "\n\n" + "(C) Copyright IBM Corporation 2014.\n\n";

    /**
     * Bits 48 to 55 of the first long hold the type byte; the low 48 bits hold milliseconds and
     * the top bit is always set by newID and newPKID.
     */
    private static final long ID1_TYPE = (long) 0x00ff << 48;
    private static final int ID1_TYPE_SHIFT = 48;
    private static final long ID2_BASE = getBaseId();
    private static final long ID1_TIME = 0xffffffffffffl;

    private static final String[] _idPfx = { "_PT", // $NON-NLS-1$
    "_AT", // $NON-NLS-1$
    "_PI", // $NON-NLS-1$
    "_AI", // $NON-NLS-1$
    "_IT", // $NON-NLS-1$
    "_TT", // $NON-NLS-1$
    "_MT", // $NON-NLS-1$
    "_QT", // $NON-NLS-1$
    "_ET", // $NON-NLS-1$
    "_GC", // $NON-NLS-1$
    "_AL", // $NON-NLS-1$
    "_WI", // $NON-NLS-1$
    "_EI", // $NON-NLS-1$
    "_QI", // $NON-NLS-1$
    "_FT", // $NON-NLS-1$
    "_SI", // $NON-NLS-1$
    "_ST", // $NON-NLS-1$
    "_CT", // $NON-NLS-1$
    "_XT", // $NON-NLS-1$
    "_VT", // $NON-NLS-1$
    "_UT", // $NON-NLS-1$
    "_RI", // $NON-NLS-1$
    "_AF", // $NON-NLS-1$
    "_SN", // $NON-NLS-1$
    "_CS", // $NON-NLS-1$
    "_TKT", // $NON-NLS-1$
    "_TKI", // $NON-NLS-1$
    "_ACO", // $NON-NLS-1$
    "_EST", // $NON-NLS-1$
    "_ESI", // $NON-NLS-1$
    "_SVT", // $NON-NLS-1$
    "_TMT", // $NON-NLS-1$
    "_TMI", // $NON-NLS-1$
    "_VS", // $NON-NLS-1$
    "_PK", // $NON-NLS-1$
    "_CO", // $NON-NLS-1$
    "_PA", // $NON-NLS-1$
    "_EHT", // $NON-NLS-1$
    "_EHI", // $NON-NLS-1$
    "_SVI", // $NON-NLS-1$
    "_MNT", // $NON-NLS-1$
    "_FEI", // $NON-NLS-1$
    "_IR", // $NON-NLS-1$
    "_SQ", // $NON-NLS-1$
    "_MPT", // $NON-NLS-1$
    "_CMT", // $NON-NLS-1$
    "_CMI", // $NON-NLS-1$
    "_RAT", // $NON-NLS-1$
    "_RAI", // $NON-NLS-1$
    "_CGT", // $NON-NLS-1$
    "_RT", // $NON-NLS-1$
    "_STM", // $NON-NLS-1$
    "_WB", // $NON-NLS-1$
    "_BC", // $NON-NLS-1$
    "_WS", // $NON-NLS-1$
    "_ICI", // $NON-NLS-1$
    "_PRRT", // $NON-NLS-1$
    "_PRRI", // $NON-NLS-1$
    "_PR", // $NON-NLS-1$
    "_PQ", // $NON-NLS-1$
    "_PRR" // $NON-NLS-1$
    };

    public static final String COL_PKID = "PKID"; //$NON-NLS-1$
    public static final String COL_OBJECT_TYPE = "OBJECT_TYPE"; //$NON-NLS-1$
    public static final String COL_OBJECT_ID = "OBJECT_ID"; //$NON-NLS-1$
    public static final String COL_EVENT = "EVENT"; //$NON-NLS-1$
    public static final String COL_EVENT_TIME = "EVENT_TIME"; //$NON-NLS-1$
    public static final String COL_EVENT_KIND = "EVENT_KIND"; //$NON-NLS-1$
    public static final String COL_PARTITION = "PARTITION"; //$NON-NLS-1$

    private static String typeToString(int type) {
        // Types are 1-based: type 1 maps to "_PT". Type 0 or a type past the table length throws
        // ArrayIndexOutOfBoundsException.
        return _idPfx[type - 1];
    }

    public static String toString(byte[] id) {
        long id1 = 0L;
        long id2 = 0L;

        // Bytes 0 to 7 are read big-endian into id1 and bytes 8 to 15 into id2. The array must
        // hold at least 16 bytes or this throws.
        for (int i = 0; i < 8; i++) { // fill in most significant bytes first
            id1 = (id1 << 8) | (0xff & id[i]); // cannot have bytes greater than 255 so zap any 1 bits from MS side
        }

        for (int i = 8; i < 16; i++) { // fill in most significant bytes first
            id2 = (id2 << 8) | (0xff & id[i]); // cannot have bytes greater than 255 so zap any 1 bits from MS side
        }

        int type = (int) ((id1 & ID1_TYPE) >> ID1_TYPE_SHIFT);
        int idMajorTop = (int) (id1 >> 32);
        // The mask 0xffffffff is the int -1, which widens to all 64 bits, so this keeps the low 32
        // bits only through the int cast.
        int idMajorBot = (int) (id1 & (long) (0xffffffff));
        int idMinorTop = (int) (id2 >> 32);
        int idMinorBot = (int) (id2 & (long) (0xffffffff));

        StringBuffer result = new StringBuffer(8 + (2 * 8) + (3 * 5));

        result.append(typeToString(type));
        // Each part is unsigned hex without leading zeros, for example
        // "_PT:8001.2f3a0b10.ffffabcd.1a0000". toByteArray reverses this layout.
        result.append(':').append(Integer.toHexString(idMajorTop));
        result.append('.').append(Integer.toHexString(idMajorBot));
        result.append('.').append(Integer.toHexString(idMinorTop));
        result.append('.').append(Integer.toHexString(idMinorBot));

        return result.toString();
    }

    public static byte[] toByteArray(String in) {
        StringTokenizer st = new StringTokenizer(in, ":."); //$NON-NLS-1$
        String pref = null;

        // Exactly five tokens are needed: the prefix and four 32-bit hex parts.
        if (st.countTokens() == 5)
            pref = st.nextToken();
        else
            throw new RuntimeException("Wrong format");

        long[] id = new long[4];
        for (int i = 0; i < 4; ++i)
            id[i] = Long.parseLong(st.nextToken(), 16);

        // Each part must fit 32 bits or the parts overlap. Parsing "ffffffff" as a long keeps it
        // positive, so the high part is not sign-extended.
        long id1 = (id[0] << 32) + id[1];
        long id2 = (id[2] << 32) + id[3];

        // The prefix must match the type encoded in bits 48 to 55, so a well-formed string with a
        // foreign prefix is rejected.
        if (!typeToString((byte) ((id1 & ID1_TYPE) >> ID1_TYPE_SHIFT)).equals(pref)) {
            throw new RuntimeException("Wrong type");
        }

        byte[] out = new byte[16];
        for (int i = 0; i < 8; i++) { // fill in least significant bytes first
            out[7 - i] = (byte) ((id1 & ((long) 0x00ff << (i * 8))) >> (i * 8));
        }
        for (int i = 0; i < 8; i++) { // fill in least significant bytes first
            out[15 - i] = (byte) ((id2 & ((long) 0x00ff << (i * 8))) >> (i * 8));
        }

        return out;
    }

    private static int iIdCount = 0;
    private static Object lockObj = new Object();

    public static final byte[] newPKID() {
        // Type 35 maps to "_PK" in the prefix table.
        long id1 = ((System.currentTimeMillis()) & ID1_TIME) | (((long) 35) << ID1_TYPE_SHIFT) | 0x8000000000000000L;
        long id2;

        synchronized (lockObj) {
            // Only the low 16 bits of the counter are added, so ids repeat after 65536 calls
            // within one millisecond-and-base pair. The counter itself is an int and wraps
            // harmlessly because of the mask.
            id2 = ID2_BASE + (iIdCount++ & (long) 0xffff);
        }

        byte[] out = new byte[16];

        for (int i = 0; i < 8; i++) { // fill in least significant bytes first
            out[7 - i] = (byte) ((id1 & ((long) 0x00ff << (i * 8))) >> (i * 8));
        }
        for (int i = 0; i < 8; i++) { // fill in least significant bytes first
            out[15 - i] = (byte) ((id2 & ((long) 0x00ff << (i * 8))) >> (i * 8));
        }

        return out;
    }

    public static final byte[] newID(byte type) {
        long id1 = ((System.currentTimeMillis()) & ID1_TIME) | (((long) type) << ID1_TYPE_SHIFT) | 0x8000000000000000L;
        long id2;

        synchronized (lockObj) {
            id2 = ID2_BASE + (iIdCount++ & (long) 0xffff);
        }

        byte[] out = new byte[16];

        for (int i = 0; i < 8; i++) { // fill in least significant bytes first
            out[7 - i] = (byte) ((id1 & ((long) 0x00ff << (i * 8))) >> (i * 8));
        }
        for (int i = 0; i < 8; i++) { // fill in least significant bytes first
            out[15 - i] = (byte) ((id2 & ((long) 0x00ff << (i * 8))) >> (i * 8));
        }

        return out;
    }

    private static final long getBaseId() {
        int machineID = 0;

        try {
            InetAddress addr = InetAddress.getLocalHost();
            if (addr instanceof Inet6Address) {
                machineID = hashInet6Address((Inet6Address) addr);
            } else {
                byte[] ipadr = addr.getAddress();
                // The IPv4 bytes are packed in reverse order and then inverted to form the machine
                // part.
                machineID = (ipadr[3] << 24) & 0xff000000 | (ipadr[2] << 16) & 0x00ff0000 | (ipadr[1] << 8) & 0x0000ff00 | (ipadr[0]) & 0x000000ff;
                machineID = ~machineID;
            }
        } catch (UnknownHostException ukhe) {
            // Without the local host address no base id can be built, so wrap it in an unchecked exception
            throw new RuntimeException(ukhe);
        }

        // This isn't likely to happen.
        if (machineID == 0)
            machineID = -1;

        // machine hash in the upper 32 bits, a hash of the current time in bits 16 to 31
        return (((long) machineID) << 32) + (((long) (Long.toString(System.currentTimeMillis())).hashCode() & 0xffff) << 16);
    }

    /**
     * Hash an Inet6Address in a consistent but distribution-flattening way
     * 
     * @param addr the Inet6Address
     * @return the hash value
     */
    private static final int hashInet6Address(Inet6Address addr) {
        if (addr == null)
            return 0;

        byte[] ipv6Bytes = addr.getAddress();
        long hashHigh = 0;
        long hashLow = 0;
        int shift = 64;
        for (int k = 8; k >= 1; k--) {
            // Bytes 1 to 8 of the IPv6 address feed the high hash and bytes 9 to 15 the low one;
            // byte 0 is unused.
            int intVal = ipv6Bytes[k] & 0xff;
            shift = shift - 8;
            hashHigh = hashHigh + (intVal << (shift));
        }

        shift = 56;
        for (int k = 15; k >= 9; k--) {
            int intVal = ipv6Bytes[k] & 0xff;
            shift = shift - 8;
            hashLow = hashLow + (intVal << (shift));
        }

        // The high hash is reduced below 4093 and moved to bit 20 and up, and the low hash is kept
        // below 0xfff7f, so the two parts do not overlap.
        return (int) (((hashHigh % 4093) << 20) + (hashLow % (0xfffff - 128)));
    }

}
