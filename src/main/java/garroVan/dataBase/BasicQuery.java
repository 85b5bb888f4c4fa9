/*
 * Declares an empty class with no fields or methods.
 */
package garroVan.dataBase;

public class BasicQuery {

}
