package unnamed;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public final class EmptyMenuItem implements MenuItem {
  /* (non-Javadoc)
   * @see android.view.MenuItem#getAlphabeticShortcut()
   */
  @Override
  public final char getAlphabeticShortcut() {
    return 0;
  }

  /* (non-Javadoc)
   * @see android.view.MenuItem#getIcon()
   */
  @Override
  public final Drawable getIcon() {
    return null;
  }

  /* (non-Javadoc)
   * @see android.view.MenuItem#getIntent()
   */
  @Override
  public final Intent getIntent() {
    return null;
  }

  /* (non-Javadoc)
   * @see android.view.MenuItem#getItemId()
   */
  @Override
  public final int getItemId() {
    return 0;
  }

  /* (non-Javadoc)
   * @see android.view.MenuItem#getMenuInfo()
   */
  @Override
  public final ContextMenu.ContextMenuInfo getMenuInfo() {
    return null;
  }

  /* (non-Javadoc)
   * @see android.view.MenuItem#getNumericShortcut()
   */
  @Override
  public final char getNumericShortcut() {
    return 0;
  }

  /* (non-Javadoc)
   * @see android.view.MenuItem#getOrder()
   */
  @Override
  public final int getOrder() {
    return 0;
  }

  /* (non-Javadoc)
   * @see android.view.MenuItem#getSubMenu()
   */
  @Override
  public final SubMenu getSubMenu() {
    return null;
  }

  /* (non-Javadoc)
   * @see android.view.MenuItem#getTitle()
   */
  @Override
  public final CharSequence getTitle() {
    return null;
  }

  /* (non-Javadoc)
   * @see android.view.MenuItem#getTitleCondensed()
   */
  @Override
  public final CharSequence getTitleCondensed() {
    return null;
  }

  /* (non-Javadoc)
   * @see android.view.MenuItem#hasSubMenu()
   */
  @Override
  public final boolean hasSubMenu() {
    return false;
  }

  /* (non-Javadoc)
   * @see android.view.MenuItem#isCheckable()
   */
  @Override
  public final boolean isCheckable() {
    return false;
  }

  /* (non-Javadoc)
   * @see android.view.MenuItem#isChecked()
   */
  @Override
  public final boolean isChecked() {
    return false;
  }

  /* (non-Javadoc)
   * @see android.view.MenuItem#isEnabled()
   */
  @Override
  public final boolean isEnabled() {
    return false;
  }

  /* (non-Javadoc)
   * @see android.view.MenuItem#isVisible()
   */
  @Override
  public final boolean isVisible() {
    return false;
  }

  /* (non-Javadoc)
   * @see android.view.MenuItem#setAlphabeticShortcut(char)
   */
  @Override
  public final MenuItem setAlphabeticShortcut(char alphaChar) {
    // Do nothing.
    return null;
  }

  /* (non-Javadoc)
   * @see android.view.MenuItem#setCheckable(boolean)
   */
  @Override
  public final MenuItem setCheckable(boolean checkable) {
    // Do nothing.
    return null;
  }

  /* (non-Javadoc)
   * @see android.view.MenuItem#setChecked(boolean)
   */
  @Override
  public final MenuItem setChecked(boolean checked) {
    // Do nothing.
    return null;
  }

  /* (non-Javadoc)
   * @see android.view.MenuItem#setEnabled(boolean)
   */
  @Override
  public final MenuItem setEnabled(boolean enabled) {
    // Do nothing.
    return null;
  }

  /* (non-Javadoc)
   * @see android.view.MenuItem#setIcon(android.graphics.drawable.Drawable)
   */
  @Override
  public final MenuItem setIcon(Drawable icon) {
    // Do nothing.
    return null;
  }

  /* (non-Javadoc)
   * @see android.view.MenuItem#setIcon(int)
   */
  @Override
  public final MenuItem setIcon(int iconRes) {
    // Do nothing.
    return null;
  }

  /* (non-Javadoc)
   * @see android.view.MenuItem#setIntent(android.content.Intent)
   */
  @Override
  public final MenuItem setIntent(Intent intent) {
    // Do nothing.
    return null;
  }

  /* (non-Javadoc)
   * @see android.view.MenuItem#setNumericShortcut(char)
   */
  @Override
  public final MenuItem setNumericShortcut(char numericChar) {
    // Do nothing.
    return null;
  }

  /* (non-Javadoc)
   * @see android.view.MenuItem#setOnMenuItemClickListener(android.view.MenuItem.OnMenuItemClickListener)
   */
  @Override
  public final MenuItem setOnMenuItemClickListener(OnMenuItemClickListener menuItemClickListener) {
    // Do nothing.
    return null;
  }

  /* (non-Javadoc)
   * @see android.view.MenuItem#setShortcut(char, char)
   */
  @Override
  public final MenuItem setShortcut(char numericChar, char alphaChar) {
    // Do nothing.
    return null;
  }

  /* (non-Javadoc)
   * @see android.view.MenuItem#setTitle(int)
   */
  @Override
  public final MenuItem setTitle(int title) {
    // Do nothing.
    return null;
  }

  /* (non-Javadoc)
   * @see android.view.MenuItem#setTitle(java.lang.CharSequence)
   */
  @Override
  public final MenuItem setTitle(CharSequence title) {
    // Do nothing.
    return null;
  }

  /* (non-Javadoc)
   * @see android.view.MenuItem#setTitleCondensed(java.lang.CharSequence)
   */
  @Override
  public final MenuItem setTitleCondensed(CharSequence menuItem) {
    // Do nothing.
    return null;
  }

  /* (non-Javadoc)
   * @see android.view.MenuItem#setVisible(boolean)
   */
  @Override
  public final MenuItem setVisible(boolean visible) {
    // Do nothing.
    return null;
  }

  /* (non-Javadoc)
   * @see android.view.MenuItem#collapseActionView()
   */
  @Override
  public final boolean collapseActionView() {
    return false;
  }

  /* (non-Javadoc)
   * @see android.view.MenuItem#expandActionView()
   */
  @Override
  public final boolean expandActionView() {
    return false;
  }

  /* (non-Javadoc)
   * @see android.view.MenuItem#getActionProvider()
   */
  @Override
  public final ActionProvider getActionProvider() {
    return null;
  }

  /* (non-Javadoc)
   * @see android.view.MenuItem#getActionView()
   */
  @Override
  public final View getActionView() {
    return null;
  }

  /* (non-Javadoc)
   * @see android.view.MenuItem#isActionViewExpanded()
   */
  @Override
  public final boolean isActionViewExpanded() {
    return false;
  }

  /* (non-Javadoc)
   * @see android.view.MenuItem#setActionProvider(android.view.ActionProvider)
   */
  @Override
  public final MenuItem setActionProvider(ActionProvider actionProvider) {
    return null;
  }

  /* (non-Javadoc)
   * @see android.view.MenuItem#setActionView(android.view.View)
   */
  @Override
  public final MenuItem setActionView(View view) {
    return null;
  }

  /* (non-Javadoc)
   * @see android.view.MenuItem#setActionView(int)
   */
  @Override
  public final MenuItem setActionView(int resId) {
    return null;
  }

  /* (non-Javadoc)
   * @see android.view.MenuItem#setOnActionExpandListener(android.view.MenuItem.OnActionExpandListener)
   */
  @Override
  public final MenuItem setOnActionExpandListener(OnActionExpandListener listener) {
    return null;
  }

  /* (non-Javadoc)
   * @see android.view.MenuItem#setShowAsAction(int)
   */
  @Override
  public final void setShowAsAction(int actionEnum) {
    // Do nothing.
  }

  /* (non-Javadoc)
   * @see android.view.MenuItem#setShowAsActionFlags(int)
   */
  @Override
  public final MenuItem setShowAsActionFlags(int actionEnum) {
    return null;
  }

    @Override
    public final int getGroupId() {
        return 0;
    }
}
