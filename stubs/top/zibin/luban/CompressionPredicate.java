package top.zibin.luban;

/** Replacement for Luban's filter: which paths are compressed. */
public interface CompressionPredicate {
    boolean apply(String path);
}
