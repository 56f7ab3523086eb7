/*
 * Builds the SDK request for the token call: the service name, the target header, a POST to the
 * root path, then a JSON body written from the request's fields. The body is fully rendered into a
 * string first, so its UTF-8 byte length can be sent as Content-Length. Any failure while writing
 * is rethrown as AmazonClientException carrying the cause.
 */
package cloud.fenvomex.client.cognitomodel;

import com.amazonaws.AmazonClientException;
import com.amazonaws.DefaultRequest;
import com.amazonaws.Request;
import com.amazonaws.http.HttpMethodName;
import com.amazonaws.transform.Marshaller;
import com.amazonaws.util.StringInputStream;
import com.amazonaws.util.StringUtils;
import com.amazonaws.util.json.AwsJsonWriter;
import com.amazonaws.util.json.JsonUtils;

import java.io.StringWriter;
import java.util.Map;

/**
 * Turns the request into a Cognito JSON 1.1 POST to "/" with the
 * GetOpenIdTokenForDeveloperIdentity target header.
 */
public class GetOpenIdTokenForDeveloperIdentityRequestMarshaller implements
        Marshaller<Request<GetOpenIdTokenForDeveloperIdentityRequest>, GetOpenIdTokenForDeveloperIdentityRequest> {

    @Override
    public Request<GetOpenIdTokenForDeveloperIdentityRequest> marshall(GetOpenIdTokenForDeveloperIdentityRequest getOpenIdTokenForDeveloperIdentityRequest) {
        // A null request fails at once, before any header or body is built.
        if (getOpenIdTokenForDeveloperIdentityRequest == null) {
            throw new AmazonClientException("Invalid argument passed to marshall(GetOpenIdTokenForDeveloperIdentityRequest)");
        }

        // The DefaultRequest keeps the request object and the service name that the rest of the
        // SDK pipeline uses for it.
        Request<GetOpenIdTokenForDeveloperIdentityRequest> request = new DefaultRequest<GetOpenIdTokenForDeveloperIdentityRequest>(
                getOpenIdTokenForDeveloperIdentityRequest, "AmazonCognitoIdentity");
        request.addHeader("X-Amz-Target", "AWSCognitoIdentityService.GetOpenIdTokenForDeveloperIdentity");
        request.setHttpMethod(HttpMethodName.POST);
        request.setResourcePath("/");

        try {
            StringWriter stringWriter = new StringWriter();
            AwsJsonWriter jsonWriter = JsonUtils.getJsonWriter(stringWriter);
            jsonWriter.beginObject();
            // Fields left null are not written.
            if (getOpenIdTokenForDeveloperIdentityRequest.getIdentityPoolId() != null) {
                jsonWriter.name("IdentityPoolId").value(getOpenIdTokenForDeveloperIdentityRequest.getIdentityPoolId());
            }
            Map<String, String> logins = getOpenIdTokenForDeveloperIdentityRequest.getLogins();
            // A null map leaves Logins out entirely, while an empty map writes "Logins":{}.
            if (logins != null) {
                jsonWriter.name("Logins");
                jsonWriter.beginObject();
                for (Map.Entry<String, String> login : logins.entrySet()) {
                    // Entries with a null value are dropped, so {"a":"x","b":null} is sent as
                    // {"a":"x"}.
                    if (login.getValue() != null) {
                        jsonWriter.name(login.getKey());
                        jsonWriter.value(login.getValue());
                    }
                }
                jsonWriter.endObject();
            }
            jsonWriter.endObject();
            jsonWriter.close();

            String snippet = stringWriter.toString();
            // Content-Length counts bytes, not characters: "é" is one character but two bytes in
            // UTF-8.
            byte[] content = snippet.getBytes(StringUtils.UTF8);
            request.setContent(new StringInputStream(snippet));
            request.addHeader("Content-Length", Integer.toString(content.length));
        } catch (Throwable t) {
            throw new AmazonClientException("Unable to marshall request to JSON: " + t.getMessage(), t);
        }
        // The JSON 1.1 content type and the X-Amz-Target header together tell the service which
        // protocol and operation the body belongs to.
        request.addHeader("Content-Type", "application/x-amz-json-1.1");

        return request;
    }
}
