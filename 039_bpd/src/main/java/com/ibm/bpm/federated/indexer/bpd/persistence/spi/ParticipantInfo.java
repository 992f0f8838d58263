package com.ibm.bpm.federated.indexer.bpd.persistence.spi;

/**
 * Holder of a participant (team) id and its name.
 */
public class ParticipantInfo {

    private final String participantId;

    private final String participantName;

    public ParticipantInfo(final String participantId, final String participantName) {
        this.participantId = participantId;
        this.participantName = participantName;
    }

    public String getParticipantName() {
        return participantName;
    }

    @Override
    public String toString() {
        return "ParticipantInfo [participantId=" + participantId + ", participantName=" + participantName + "]";
    }
}
