/*
 * Holds one int, switchStatus, which reads 0 until set; implementing Serializable lets it pass
 * through Java serialization.
 */
package de.solmemex.browser.api.net.vo;

import java.io.Serializable;

public class LockStatus implements Serializable {
    private int switchStatus;

    public int getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(int switchStatus) {
        this.switchStatus = switchStatus;
    }
}
