/*
 * Plain holder filled by GetOpenIdTokenForDeveloperIdentityResultJsonUnmarshaller; each field
 * stays null when the answer lacks its member.
 */
package cloud.fenvomex.client.cognitomodel;

/**
 * The identity id and OpenID token returned for a developer-authenticated user.
 */
public class GetOpenIdTokenForDeveloperIdentityResult {

    /**
     * Copied from the IdentityId member of the answer.
     */
    public String identityId;
    public String token;

    public String getIdentityId() {
        return identityId;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
