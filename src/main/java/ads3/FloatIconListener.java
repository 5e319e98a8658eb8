/*
 * A partial float-icon listener that remembers the slot id it was created for, leaving the
 * callbacks themselves to subclasses.
 */
package ads3;

import com.dhcw.sdk.BDAdvanceFloatIconListener;

abstract class FloatIconListener implements BDAdvanceFloatIconListener {
    /**
     * The slot id is set only by the constructor and can be null if null is passed.
     */
    private String slotId;

    public FloatIconListener(String slotId) {
        this.slotId = slotId;
    }

    public String getSlotId() {
        return slotId;
    }
}
