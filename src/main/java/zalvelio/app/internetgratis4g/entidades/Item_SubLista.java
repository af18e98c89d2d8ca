package zalvelio.app.internetgratis4g.entidades;

/**
 * A method for a country and operator.
 */
public class Item_SubLista {

    private final String RecipeListId;
    private final String RecipeListName;
    private final String RecipeListImageUrl;
    private final String DOperador;
    private final String Fecha;
    private final String Resumen;

    public Item_SubLista(String recipeListId, String recipeListName, String recipeListImageUrl,
                         String dOperador, String fecha, String resumen) {
        RecipeListId = recipeListId;
        RecipeListName = recipeListName;
        RecipeListImageUrl = recipeListImageUrl;
        DOperador = dOperador;
        Fecha = fecha;
        Resumen = resumen;
    }

    public String getRecipeListId() {
        return RecipeListId;
    }

    public String getRecipeListName() {
        return RecipeListName;
    }

    public String getRecipeListImageUrl() {
        return RecipeListImageUrl;
    }

    public String getDOperador() {
        return DOperador;
    }

    public String getFecha() {
        return Fecha;
    }

    public String getResumen() {
        return Resumen;
    }
}
