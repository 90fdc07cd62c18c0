package b.a.a;

public class e {

    public static String[] a(char type, b.a.a.a.b_2 decoder) throws b.a.a.a.a.a_2 {
        return b(type, decoder);
    }

    /**
     * Returns null when a_2 has nothing for this type; otherwise each entry is replaced in place
     * by its d.a result, so the array comes back decoded.
     */
    private static String[] b(char type, b.a.a.a.b_2 decoder) throws b.a.a.a.a.a_2 {
        String[] stringArray = a(type);
        if (stringArray != null) {
            for (int i = 0; i < stringArray.length; i++) {
                stringArray[i] = d.a(
                        stringArray[i], decoder);
            }
        } else {
            stringArray = null;
        }
        return stringArray;
    }

    private static String[] a(char type) {
        return a_2.a().a(type);
    }
}
