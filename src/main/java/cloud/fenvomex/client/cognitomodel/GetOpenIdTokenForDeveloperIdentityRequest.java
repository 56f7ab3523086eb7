/*
 * Carries the two inputs of the developer-identity token call as public mutable fields; the
 * marshaller reads them through the getters and leaves out whichever one is null.
 */
package cloud.fenvomex.client.cognitomodel;

import com.amazonaws.AmazonWebServiceRequest;

import java.util.Map;

/**
 * Asks Cognito for an identity id and OpenID token for a developer-authenticated user of an
 * identity pool.
 */
public class GetOpenIdTokenForDeveloperIdentityRequest extends AmazonWebServiceRequest {

    /**
     * Written as the IdentityPoolId member of the request body.
     */
    public String identityPoolId;
    /**
     * Developer provider name mapped to the user's identifier with that provider.
     */
    public Map<String, String> logins;

    public String getIdentityPoolId() {
        return identityPoolId;
    }

    public void setIdentityPoolId(String identityPoolId) {
        this.identityPoolId = identityPoolId;
    }

    public Map<String, String> getLogins() {
        return logins;
    }

    public void setLogins(Map<String, String> logins) {
        this.logins = logins;
    }
}
