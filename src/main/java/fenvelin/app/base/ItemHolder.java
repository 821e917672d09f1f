package fenvelin.app.base;

/**
 * A list item holder that can give its position; every RecyclerView.ViewHolder has getPosition().
 */
public interface ItemHolder {

    int getPosition();
}
