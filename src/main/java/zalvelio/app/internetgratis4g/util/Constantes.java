package zalvelio.app.internetgratis4g.util;

/**
 * The selection handed from one screen to the next.
 */
public class Constantes {

    public static String CATEGORY_ID;
    public static String SUBCATEGORY_ID;
    public static String SUBCATEGORY_TITLE;
    public static String RECIPELIST_ID;
    public static String RECIPENAME;
}
