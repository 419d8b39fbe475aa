/*
 * Bundles fingerprint data and one face image so that a single call can carry both. It is the
 * input type of the two multimodal methods of IdserverAgentService.
 */
package com.zenlabex.asia.idserver.agent.payload.model;

import java.io.Serializable;
import java.util.List;

public class MultiModalImage implements Serializable {

    private static final long serialVersionUID = 4068943808469150984L;
    /**
     * This is a List, not a Set, so entries with the same finger position are kept as given.
     */
    private List<AbstractBiometricData<IdserverImageFingerprint>> fingerprintList;
    private IdserverImageFace facial;

    public List<AbstractBiometricData<IdserverImageFingerprint>> getFingerprintList() {
        return fingerprintList;
    }

    public void setFingerprintList(List<AbstractBiometricData<IdserverImageFingerprint>> fingerprintList) {
        this.fingerprintList = fingerprintList;
    }

    public IdserverImageFace getFacial() {
        return facial;
    }

    public void setFacial(IdserverImageFace facial) {
        this.facial = facial;
    }


    
}
