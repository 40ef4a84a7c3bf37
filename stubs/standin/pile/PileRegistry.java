// Pile simulator (stand-in for real charging piles): the piles within Bluetooth range of the
// phone. Two default piles; tests add, remove and reset them.
package standin.pile;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PileRegistry {
    private static final List<PileSimulator> PILES = new CopyOnWriteArrayList<>();

    static {
        reset();
    }

    private PileRegistry() {
    }

    /** Back to the default piles: a local pile ZDBT0001 and the account pile DEEPAL-<code>. */
    public static synchronized void reset() {
        for (PileSimulator pile : PILES) {
            pile.setInRange(false);
        }
        PILES.clear();
        PILES.add(new PileSimulator("C0:00:00:00:00:01", "ZDBT0001", "ZD00000000000001"));
        PILES.add(new PileSimulator("C0:00:00:00:00:02", "DEEPAL-ZD00000000000002", "ZD00000000000002"));
    }

    public static void add(PileSimulator pile) {
        PILES.add(pile);
    }

    /** Takes the pile out of range: a connected phone loses it. */
    public static void remove(PileSimulator pile) {
        PILES.remove(pile);
        pile.setInRange(false);
    }

    public static void clear() {
        for (PileSimulator pile : new ArrayList<>(PILES)) {
            remove(pile);
        }
    }

    public static List<PileSimulator> all() {
        return new ArrayList<>(PILES);
    }

    public static List<PileSimulator> inRange() {
        List<PileSimulator> list = new ArrayList<>();
        for (PileSimulator pile : PILES) {
            if (pile.isInRange()) {
                list.add(pile);
            }
        }
        return list;
    }

    public static PileSimulator find(String address) {
        for (PileSimulator pile : PILES) {
            if (pile.getAddress().equalsIgnoreCase(address)) {
                return pile;
            }
        }
        return null;
    }

    public static PileSimulator findByName(String name) {
        for (PileSimulator pile : PILES) {
            if (pile.getName().equals(name)) {
                return pile;
            }
        }
        return null;
    }

    public static PileSimulator findByCode(String pileCode) {
        for (PileSimulator pile : PILES) {
            if (pile.getPileCode().equals(pileCode)) {
                return pile;
            }
        }
        return null;
    }
}
