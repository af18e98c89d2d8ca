package zalvelio.app.internetgratis4g.entidades;

/**
 * An operator of a country.
 */
public class Item_Sub_Category {

    private String SubCategoryId;
    private String SubCategoryName;
    private String SubCategoryImageUrl;
    private String SubCategoryTitle;

    public String getSubCategoryId() {
        return SubCategoryId;
    }

    public void setSubCategoryId(String subCategoryId) {
        SubCategoryId = subCategoryId;
    }

    public String getSubCategoryName() {
        return SubCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        SubCategoryName = subCategoryName;
    }

    public String getSubCategoryImageUrl() {
        return SubCategoryImageUrl;
    }

    public void setSubCategoryImageUrl(String subCategoryImageUrl) {
        SubCategoryImageUrl = subCategoryImageUrl;
    }

    public String getSubCategoryTitle() {
        return SubCategoryTitle;
    }

    public void setSubCategoryTitle(String subCategoryTitle) {
        SubCategoryTitle = subCategoryTitle;
    }
}
