/*
 * Holds a bpd id and name as a mutable pair of strings that is set through the constructor or the
 * setters.
 */
package com.ibm.bpm.federated.indexer.bpd.persistence.spi;

public class BpdInfo {
    public static final String COPYRIGHT = "Copyright IBM Corporation 2012, 2014.";

    private String bpdId;

    private String bpdName;

    /**
     * Neither argument is checked, so either field may be null, and toString then prints the text
     * null for it.
     */
    public BpdInfo(final String bpdId, final String bpdName) {
        super();
        this.bpdId = bpdId;
        this.bpdName = bpdName;
    }

    public String getBpdId() {
        return bpdId;
    }

    public void setBpdId(final String bpdId) {
        this.bpdId = bpdId;
    }

    public String getBpdName() {
        return bpdName;
    }

    public void setBpdName(final String bpdName) {
        this.bpdName = bpdName;
    }

    @Override
    public String toString() {
        // With id A and name B, this gives BpdInfo [bpdId=A, bpdName=B].
        StringBuilder builder = new StringBuilder();
        builder.append("BpdInfo [bpdId=");
        builder.append(bpdId);
        builder.append(", bpdName=");
        builder.append(bpdName);
        builder.append("]");
        return builder.toString();
    }

}
