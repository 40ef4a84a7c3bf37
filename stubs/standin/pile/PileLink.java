// Pile simulator (stand-in for a real charging pile): the GATT link a connected phone gives a
// pile. notify() sends a frame on the notify characteristic fff1; lost() ends the connection.
package standin.pile;

public interface PileLink {
    void notify(byte[] frame);

    void lost();
}
