// Stand-in for the second key scheme behind the obfuscated name c.d_2 (only its constant c is named).
package c;

public enum d_2 {
    c
}
