// The solution-discovery plug-in's script (getScript): declares the plug-in to the web client, with the Dojo module it names.
var IbmbpmSolutionDiscoveryPlugin = { id: "IbmbpmSolutionDiscoveryPlugin", dojoModule: "ibmbpmSolutionDiscoveryPluginDojo" };
