/*
 * Pairs a share row view and its separator line with the authenticated IBO data behind that row;
 * the constructor sets all three and a getter returns the data.
 */
package com.rensatia.adv.holder;

import android.view.View;

import com.rensatia.adv.model.authibo.AuthenticateIBOData;

public class ShareIBOViewHolder extends ShareUserViewHolder {
  public AuthenticateIBOData authenticateIBOData;

  public ShareIBOViewHolder(View row, View line, AuthenticateIBOData authenticateIBOData) {
    setRow(row);
    setLine(line);
    this.authenticateIBOData = authenticateIBOData;
  }

  public AuthenticateIBOData getAuthenticateIBOData() {
    return authenticateIBOData;
  }
}
