/*
 * Reads a single JSON object from the context's reader into a new result, matching member names
 * exactly and case-sensitively; a member that appears twice keeps its last value.
 */
package cloud.fenvomex.client.cognitomodel;

import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;
import com.amazonaws.util.json.AwsJsonReader;

/**
 * Reads "IdentityId" and "Token" from the Cognito JSON answer; other members are skipped.
 */
public class GetOpenIdTokenForDeveloperIdentityResultJsonUnmarshaller implements
        Unmarshaller<GetOpenIdTokenForDeveloperIdentityResult, JsonUnmarshallerContext> {

    @Override
    public GetOpenIdTokenForDeveloperIdentityResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        GetOpenIdTokenForDeveloperIdentityResult result = new GetOpenIdTokenForDeveloperIdentityResult();

        AwsJsonReader reader = context.getReader();
        reader.beginObject();
        // Runs until the reader reports the end of the object, so members can arrive in any order.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("IdentityId")) {
                result.setIdentityId(reader.nextString());
            } else if (name.equals("Token")) {
                result.setToken(reader.nextString());
            } else {
                // skipValue consumes a whole unknown value, nested objects and arrays included,
                // which leaves the reader on the next member name.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, so the reader ends just past this object.
        reader.endObject();
        return result;
    }
}
