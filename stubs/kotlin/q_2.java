// Stand-in for kotlin-stdlib's renamed ExperimentalStdlibApi marker.
package kotlin;

public @interface q_2 {
}
