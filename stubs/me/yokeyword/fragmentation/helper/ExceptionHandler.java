// Stand-in for Fragmentation-X's ExceptionHandler: receives exceptions Fragmentation would otherwise throw.
package me.yokeyword.fragmentation.helper;

public interface ExceptionHandler {
    void onException(Exception e);
}
