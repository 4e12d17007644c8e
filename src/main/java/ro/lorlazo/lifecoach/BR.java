/*
 * Stand-in for the class the data binding compiler generates: this build runs no binding
 * generation. Ids of the bindable properties and layout variables: _all (any change of an
 * observed value) and vm (routine_edit_fragment's view model variable).
 */
package ro.lorlazo.lifecoach;

public class BR {
    public static final int _all = 0;

    public static final int vm = 1;
}
