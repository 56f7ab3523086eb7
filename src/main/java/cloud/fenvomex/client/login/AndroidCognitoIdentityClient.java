/*
 * Extends the Cognito identity client to send a developer-identity OpenID token request built from
 * this package's own model classes, signed with credentials read from a public field that can be
 * replaced after construction. getOpenIdTokenForDeveloperIdentity marshals the request, times the
 * marshalling, and hands the request with a JSON response handler to invokeWithOwnCredentials.
 * That method sets the endpoint and clock offset, fetches credentials, lets credentials attached
 * to the request override them, and executes through the inherited HTTP client. Metrics are closed
 * in finally blocks whether the call succeeds or throws.
 */
package cloud.fenvomex.client.login;

import cloud.fenvomex.client.cognitomodel.GetOpenIdTokenForDeveloperIdentityRequest;
import cloud.fenvomex.client.cognitomodel.GetOpenIdTokenForDeveloperIdentityRequestMarshaller;
import cloud.fenvomex.client.cognitomodel.GetOpenIdTokenForDeveloperIdentityResult;
import cloud.fenvomex.client.cognitomodel.GetOpenIdTokenForDeveloperIdentityResultJsonUnmarshaller;

import com.amazonaws.AmazonWebServiceRequest;
import com.amazonaws.Request;
import com.amazonaws.Response;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.http.ExecutionContext;
import com.amazonaws.http.HttpResponseHandler;
import com.amazonaws.http.JsonErrorResponseHandler;
import com.amazonaws.http.JsonResponseHandler;
import com.amazonaws.services.cognitoidentity.AmazonCognitoIdentityClient;
import com.amazonaws.util.AWSRequestMetrics;

public class AndroidCognitoIdentityClient extends AmazonCognitoIdentityClient {
    /**
     * invokeWithOwnCredentials reads credentials through this field, so replacing it changes the
     * credentials used on later calls.
     */
    public AWSCredentialsProvider awsCredentialsProvider;

    public AndroidCognitoIdentityClient(AWSCredentialsProvider credentialsProvider) {
        super(credentialsProvider);
        // Both the parent and this field start with the same provider object, but only this field
        // is consulted by invokeWithOwnCredentials.
        this.awsCredentialsProvider = credentialsProvider;
    }

    /**
     * Requests a Cognito identity id and OpenID token for a developer-authenticated user,
     * using this library's own request and result model.
     */
    public GetOpenIdTokenForDeveloperIdentityResult getOpenIdTokenForDeveloperIdentity(GetOpenIdTokenForDeveloperIdentityRequest getOpenIdTokenForDeveloperIdentityRequest) {
        ExecutionContext executionContext = createExecutionContext(getOpenIdTokenForDeveloperIdentityRequest);
        AWSRequestMetrics awsRequestMetrics = executionContext.getAwsRequestMetrics();
        // ClientExecuteTime is opened here and closed by endClientExecution in the outer finally,
        // so it spans marshalling, the network call and unmarshalling.
        awsRequestMetrics.startEvent(AWSRequestMetrics.Field.ClientExecuteTime);
        Request<GetOpenIdTokenForDeveloperIdentityRequest> request = null;
        Response<GetOpenIdTokenForDeveloperIdentityResult> response = null;

        try {
            awsRequestMetrics.startEvent(AWSRequestMetrics.Field.RequestMarshallTime);
            try {
                GetOpenIdTokenForDeveloperIdentityRequestMarshaller marshaller = new GetOpenIdTokenForDeveloperIdentityRequestMarshaller();
                request = marshaller.marshall(getOpenIdTokenForDeveloperIdentityRequest);
                // Binds the request metrics to the current request.
                request.setAWSRequestMetrics(awsRequestMetrics);
            } finally {
                // Ending the event in finally keeps the marshalling timer balanced even when the
                // marshaller throws.
                awsRequestMetrics.endEvent(AWSRequestMetrics.Field.RequestMarshallTime);
            }

            GetOpenIdTokenForDeveloperIdentityResultJsonUnmarshaller unmarshaller = new GetOpenIdTokenForDeveloperIdentityResultJsonUnmarshaller();
            JsonResponseHandler<GetOpenIdTokenForDeveloperIdentityResult> responseHandler = new JsonResponseHandler<GetOpenIdTokenForDeveloperIdentityResult>(unmarshaller);

            // The request goes through invokeWithOwnCredentials so that it uses
            // awsCredentialsProvider rather than the parent client's provider.
            response = invokeWithOwnCredentials(request, responseHandler,
                    executionContext);

            // getAwsResponse is the result object produced by the JSON unmarshaller from the
            // response body.
            return response.getAwsResponse();
        } finally {
            // This runs on success and failure alike, so request or response may still be null
            // when an earlier step threw.
            endClientExecution(awsRequestMetrics, request, response, true);
        }
    }

    /**
     * Raw Request, Response and handler types are used here, so the typed Response the caller
     * assigns is an unchecked conversion.
     */
    private Response invokeWithOwnCredentials(Request request, HttpResponseHandler responseHandler,
                              ExecutionContext executionContext) {

        // endpoint and timeOffset are the inherited client settings, copied onto each request so
        // later changes to the client apply to the next call.
        request.setEndpoint(endpoint);
        request.setTimeOffset(timeOffset);

        AWSRequestMetrics awsRequestMetrics = executionContext.getAwsRequestMetrics();

        AWSCredentials credentials;
        // The credentials lookup is timed on its own, and the finally closes that timer even if
        // getCredentials throws.
        awsRequestMetrics.startEvent(AWSRequestMetrics.Field.CredentialsRequestTime);
        try {
            credentials = awsCredentialsProvider.getCredentials();
        } finally {
            awsRequestMetrics.endEvent(AWSRequestMetrics.Field.CredentialsRequestTime);
        }

        AmazonWebServiceRequest originalRequest = request.getOriginalRequest();
        // Credentials set on the original request take precedence, but the provider is still
        // queried first in every case.
        if (originalRequest != null && originalRequest.getRequestCredentials() != null) {
            credentials = originalRequest.getRequestCredentials();
        }

        // The execution context carries the credentials the HTTP client signs the request with.
        executionContext.setCredentials(credentials);

        // Error responses are turned into exceptions by the client's registered JSON error
        // unmarshallers.
        JsonErrorResponseHandler errorResponseHandler = new JsonErrorResponseHandler(
                jsonErrorUnmarshallers);

        // Exceptions from execute propagate to the caller, after the caller's finally block has
        // run.
        return client.execute(request, responseHandler, errorResponseHandler,
                executionContext);

    }
}
